/*
 * Logs a "giftDialogClickYes" event, then sends a SendGiftUseRequest for the dialog's extraId.
 * SendGiftCallback handles the reply and carries the flow on from there.
 */
package com.app.widget.dialog;

import android.view.View;
import android.view.View.OnClickListener;

import com.app.model.request.SendGiftUseRequest;
import com.app.model.response.SendGiftUseResponse;
import com.app.net.RequestApi;
import com.app.ui.AAHLBaseActivity;

class GiftConfirmClickListener implements OnClickListener {

	final GiftDialog dialog;

	GiftConfirmClickListener(GiftDialog dialog) {
		this.dialog = dialog;
	}

	public void onClick(View v) {
		com.analytics.tracker.AnalyticsTracker.onEvent(dialog.getActivity(), "giftDialogClickYes");

		// The cast requires the dialog's host activity to be an AAHLBaseActivity, which
		// SendGiftCallback uses to show and hide its loading dialog.
		final AAHLBaseActivity activity = (AAHLBaseActivity) dialog.getActivity();
		SendGiftUseRequest request = new SendGiftUseRequest(dialog.extraId);
		RequestApi.getInstance().sendGiftUse(request, SendGiftUseResponse.class, new SendGiftCallback(this, activity));
	}

}
