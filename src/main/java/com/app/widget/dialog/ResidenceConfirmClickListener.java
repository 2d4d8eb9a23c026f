/*
 * Confirm handler for the residence dialog: when all three indexes fall within their lists,
 * reports the selected province, city and district, then always dismisses.
 */
package com.app.widget.dialog;

import android.view.View;

class ResidenceConfirmClickListener implements
		android.view.View.OnClickListener {
	final ChangeResidenceDialog dialog;

	ResidenceConfirmClickListener(ChangeResidenceDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// A single stale index, e.g. cityIndex 5 against a 3-city list, suppresses the whole
		// report.
		if (this.dialog.provinceList != null
				&& this.dialog.provinceIndex < this.dialog.provinceList.size()
				&& this.dialog.cityList != null
				&& this.dialog.cityIndex < this.dialog.cityList.size()
				&& this.dialog.areaList != null
				&& this.dialog.areaIndex < this.dialog.areaList.size()) {
			this.dialog.listener.onComplete(
					this.dialog.provinceList.get(this.dialog.provinceIndex),
					this.dialog.cityList.get(this.dialog.cityIndex),
					this.dialog.areaList.get(this.dialog.areaIndex));
		}

		this.dialog.dismiss();
	}
}
