/*
 * When the residence province changes, records its index, reloads that province's cities and
 * rebuilds the city picker. It then reloads the districts for the city at the current city index
 * and rebuilds the district picker.
 */
package com.app.widget.dialog;

import com.app.model.IdNamePair;
import com.app.widget.pickerView.PickerValueListener;
import com.app.widget.pickerView.PickerView;

class ProvincePickerListener implements PickerValueListener {
	final ChangeResidenceDialog dialog;

	ProvincePickerListener(ChangeResidenceDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onValueChange(PickerView view, int oldValue, int newValue) {
		this.dialog.provinceIndex = newValue;
		// The cities reload only once a city list exists.
		if (this.dialog.cityList != null) {
			IdNamePair selectedProvince = (IdNamePair) this.dialog.provinceList
					.get(this.dialog.provinceIndex);
			this.dialog.cityList = this.dialog.dataManager
					.getCities(selectedProvince.getId());
			this.dialog.cityNames = this.dialog.getCityNames(null);
			this.dialog.updateCityPicker();
		}

		if (this.dialog.areaList != null
				&& this.dialog.provinceList != null
				&& this.dialog.provinceList.size() > this.dialog.provinceIndex) {
			// cityIndex is not reset, so it indexes the new city list. If that list is shorter,
			// e.g. index 4 against 3 cities, the districts keep their old values.
			if (this.dialog.cityIndex < this.dialog.cityList.size()) {
				// Despite its name, this variable holds the selected city.
				IdNamePair selectedProvince = (IdNamePair) this.dialog.cityList
						.get(this.dialog.cityIndex);
				String selectedProvinceId = selectedProvince.getId();
				String provinceId = ((IdNamePair) this.dialog.provinceList
						.get(this.dialog.provinceIndex)).getId();
				this.dialog.areaList = this.dialog.dataManager.getDistricts(provinceId,
						selectedProvinceId);
				this.dialog.areaNames = this.dialog.getAreaNames(null);
				this.dialog.updateAreaPicker();
			}
		}
	}
}
