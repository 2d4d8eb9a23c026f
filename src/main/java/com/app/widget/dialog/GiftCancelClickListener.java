/*
 * When clicked, logs a "giftDialogClickNO" analytics event and then closes the GiftDialog.
 */
package com.app.widget.dialog;

import android.view.View;
import android.view.View.OnClickListener;

class GiftCancelClickListener implements OnClickListener {

	final GiftDialog dialog;

	GiftCancelClickListener(GiftDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		com.analytics.tracker.AnalyticsTracker.onEvent(dialog.getActivity(), "giftDialogClickNO");
		dialog.dismiss();
	}

}
