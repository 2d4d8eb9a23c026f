/*
 * Stores the picker's new position as the hometown city index, the value the hometown confirm
 * handler reads, and logs it.
 */
package com.app.widget.dialog;

import com.app.widget.pickerView.PickerValueListener;
import com.app.widget.pickerView.PickerView;
import com.base.util.Logger;

class HometownDistrictPickerListener implements PickerValueListener {
	final ChangeResidenceDialog dialog;

	HometownDistrictPickerListener(ChangeResidenceDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onValueChange(PickerView picker, int oldValue, int newValue) {
		this.dialog.oldCityIndex = newValue;
		Logger.debug("pickerCity ====pickerProvince=onValueChange====indexCity= "
				+ this.dialog.oldCityIndex);
	}
}
