/*
 * Cancels the running request when the loading dialog is backed out of. It does this only if the
 * path given at construction is /setting/setDisturbState; requests for any other path keep
 * running.
 */
package com.app.ui.activity;

import android.content.DialogInterface;

import com.app.net.RequestApi;
import com.base.widget.DialogCancelListener;

class AvoidInterference2LoadingCancelListener implements DialogCancelListener {
	final AvoidInterferenceActivity2 activity;
	final String apiName;

	AvoidInterference2LoadingCancelListener(AvoidInterferenceActivity2 avoidInterferenceActivity, String apiPath) {
		activity = avoidInterferenceActivity;
		apiName = apiPath;
	}

	@Override
	public void onBackCancel(DialogInterface dialogInterface) {
		if ("/setting/setDisturbState".equals(apiName)) {
			RequestApi.getInstance().cancelTask(activity, apiName);
		}
	}
}
