/*
 * Reacts to a city picker change in the residence dialog. It records the new city index, reloads
 * the district list for the current province and city, and rebuilds the district picker. Province
 * and city ids are read from the dialog's lists at their current indexes.
 */
package com.app.widget.dialog;

import com.app.model.IdNamePair;
import com.app.widget.pickerView.PickerValueListener;
import com.app.widget.pickerView.PickerView;
import com.base.util.Logger;
import com.base.util.text.StringUtils;

class CityPickerListener implements PickerValueListener {
	final ChangeResidenceDialog dialog;

	CityPickerListener(ChangeResidenceDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onValueChange(PickerView picker, int oldValue, int newValue) {
		this.dialog.cityIndex = newValue;
		Logger.debug("pickerCity ====pickerProvince=onValueChange====indexCity= "
				+ this.dialog.oldCityIndex);
		String cityId = null;
		IdNamePair city = null;
		// An index past the end of the list leaves cityId null, so the districts are not reloaded.
		if (this.dialog.cityList != null
				&& this.dialog.cityList.size() > this.dialog.cityIndex) {
			city = (IdNamePair) this.dialog.cityList.get(this.dialog.cityIndex);
			if (city != null) {
				cityId = city.getId();
			}
		}

		String provinceId = null;
		IdNamePair province = null;
		if (this.dialog.provinceList != null
				&& this.dialog.provinceList.size() > this.dialog.provinceIndex) {
			province = (IdNamePair) this.dialog.provinceList
					.get(this.dialog.provinceIndex);
			if (province != null) {
				provinceId = province.getId();
			}

			if (this.dialog.dataManager != null && !StringUtils.isEmpty(cityId)
					&& !StringUtils.isEmpty(provinceId)) {
				this.dialog.areaList = this.dialog.dataManager.getDistricts(provinceId,
						cityId);
			}

			// Names and picker are rebuilt whenever the province list covers provinceIndex, even
			// if the district list was not reloaded.
			this.dialog.areaNames = this.dialog.getAreaNames(null);
			this.dialog.updateAreaPicker();
		}
	}
}
