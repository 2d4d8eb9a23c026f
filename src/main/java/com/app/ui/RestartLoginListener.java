/*
 * Notification listener where any button click calls the activity's restartLogin, clearing the
 * session and returning to LoginActivity; dismissing by cancel does nothing.
 */
package com.app.ui;

import android.view.View;

import com.base.model.NotificationInfo;
import com.base.widget.NotificationDialog;
import com.base.widget.NotificationListener;

class RestartLoginListener implements NotificationListener {
	final AAHLBaseActivity activity;

	RestartLoginListener(AAHLBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(NotificationDialog dialog) {
	}
	
	@Override
	public void OnClick(NotificationDialog dialog,
			NotificationInfo info, View view,
			int buttonIndex) {
		activity.restartLogin();
	}
}
