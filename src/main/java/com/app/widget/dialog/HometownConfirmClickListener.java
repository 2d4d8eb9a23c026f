/*
 * Confirm handler for the hometown mode of the residence dialog: reports the selected province and
 * city, with null for the district, then dismisses.
 */
package com.app.widget.dialog;

import android.view.View;

class HometownConfirmClickListener implements
		android.view.View.OnClickListener {
	final ChangeResidenceDialog dialog;

	HometownConfirmClickListener(ChangeResidenceDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// Both indexes must fall inside their lists, or nothing is reported; the dialog closes
		// either way.
		if (this.dialog.listener != null
				&& this.dialog.oldProvinceList != null
				&& this.dialog.oldProvinceIndex < this.dialog.oldProvinceList
						.size() && this.dialog.oldCityList != null
				&& this.dialog.oldCityIndex < this.dialog.oldCityList.size()) {
			this.dialog.listener
					.onComplete(
							this.dialog.oldProvinceList
									.get(this.dialog.oldProvinceIndex),
							this.dialog.oldCityList
									.get(this.dialog.oldCityIndex), null);
		}

		this.dialog.dismiss();
	}
}
