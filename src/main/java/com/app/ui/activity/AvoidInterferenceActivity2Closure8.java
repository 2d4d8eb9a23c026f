package com.app.ui.activity;

import com.app.model.request.SetDisturbStateRequest;
import com.app.model.response.SetDisturbStateResponse;
import com.app.net.RequestApi;
import com.app.widget.SwitchChangeListener;

class AvoidInterferenceActivity2Closure8
		implements
			SwitchChangeListener {

	final AvoidInterferenceActivity2 activity;

	AvoidInterferenceActivity2Closure8(AvoidInterferenceActivity2 avoidinterferenceactivity2) {
		activity = avoidinterferenceactivity2;
	}

	@Override
	public void onSwitchChanged(boolean b) {
		if (!b){
			if (!activity.showAllCancelDialog(activity.diffProvinces)) {
				SetDisturbStateRequest setDisturbStateRequest = new SetDisturbStateRequest(3, 0);
				RequestApi.getInstance().setDisturbState(setDisturbStateRequest,
						SetDisturbStateResponse.class, activity);
			}
		} else {
			SetDisturbStateRequest setDisturbStateRequest = new SetDisturbStateRequest(3, 1);
			RequestApi.getInstance().setDisturbState(setDisturbStateRequest,
					SetDisturbStateResponse.class, activity);
		}
	}
}
