/*
 * Confirm callback that, on OK, opens the system date and time settings from the given activity;
 * cancel does nothing at all.
 */
package com.app.ui;

import android.content.Intent;
import android.provider.Settings;

import com.app.widget.dialog.ConfirmCallback;

class DateSettingsCallback implements ConfirmCallback{
	final AAHLBaseActivity activity;

	DateSettingsCallback(AAHLBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClickOk() {
		Intent intent = new Intent(Settings.ACTION_DATE_SETTINGS);
		activity.startActivity(intent);
	}

	@Override
	public void onClickCancal() {
		
	}
}
