/*
 * When the hometown province changes, records its index, loads that province's cities and rebuilds
 * the hometown city picker.
 */
package com.app.widget.dialog;

import com.app.model.IdNamePair;
import com.app.widget.pickerView.PickerValueListener;
import com.app.widget.pickerView.PickerView;

class HometownProvincePickerListener implements PickerValueListener {
	final ChangeResidenceDialog dialog;

	HometownProvincePickerListener(ChangeResidenceDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onValueChange(PickerView view, int oldValue, int newValue) {
		this.dialog.oldProvinceIndex = newValue;
		// The reload runs only once a hometown city list exists. The city index is not reset, so
		// it may point past a shorter new list; in that case the confirm handler's bounds check
		// skips the report.
		if (this.dialog.oldCityList != null) {
			IdNamePair selectedProvince = (IdNamePair) this.dialog.oldProvinceList
					.get(this.dialog.oldProvinceIndex);
			this.dialog.oldCityList = this.dialog.dataManager
					.getCities(selectedProvince.getId());
			this.dialog.oldCityNames = this.dialog.getOldCityNames(null);
			this.dialog.updateOldCityPicker();
		}

	}
}
