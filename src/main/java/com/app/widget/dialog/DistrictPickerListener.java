/*
 * Stores the district picker's new position as the residence dialog's area index, which the
 * residence confirm handler reads; the debug log prints the hometown city index, not this value.
 */
package com.app.widget.dialog;

import com.app.widget.pickerView.PickerValueListener;
import com.app.widget.pickerView.PickerView;
import com.base.util.Logger;

class DistrictPickerListener implements PickerValueListener {
	final ChangeResidenceDialog dialog;

	DistrictPickerListener(ChangeResidenceDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onValueChange(PickerView picker, int oldValue, int newValue) {
		this.dialog.areaIndex = newValue;
		Logger.debug("pickerCity ====pickerProvince=onValueChange====indexCity= "
				+ this.dialog.oldCityIndex);
	}
}
