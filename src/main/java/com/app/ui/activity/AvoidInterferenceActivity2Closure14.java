package com.app.ui.activity;

import android.content.DialogInterface;

import com.app.net.RequestApi;
import com.base.widget.DialogCancelListener;

class AvoidInterferenceActivity2Closure14 implements DialogCancelListener {
	final AvoidInterferenceActivity2 activity;
	final String apiName;

	AvoidInterferenceActivity2Closure14(AvoidInterferenceActivity2 avoidinterferenceactivity2, String s) {
		activity = avoidinterferenceactivity2;
		apiName = s;
	}

	@Override
	public void onBackCancel(DialogInterface dialogInterface) {
		if ("/setting/setDisturbState".equals(apiName)) {
			RequestApi.getInstance().cancelTask(activity, apiName);
		}
	}
}
