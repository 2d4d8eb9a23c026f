/*
 * Confirm handler for the single-list mode: when matcherProvinceIndex falls within its list,
 * reports that item as the only value, with null city and district, then dismisses.
 */
package com.app.widget.dialog;

import android.view.View;

class SingleItemConfirmClickListener implements android.view.View.OnClickListener {
	final ChangeResidenceDialog dialog;

	SingleItemConfirmClickListener(ChangeResidenceDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (this.dialog.listener != null
				&& this.dialog.matcherProvinceList != null
				&& this.dialog.matcherProvinceIndex < this.dialog.matcherProvinceList
						.size()) {
			this.dialog.listener.onComplete(
					this.dialog.matcherProvinceList
							.get(this.dialog.matcherProvinceIndex), null, null);
		}

		this.dialog.dismiss();
	}
}
