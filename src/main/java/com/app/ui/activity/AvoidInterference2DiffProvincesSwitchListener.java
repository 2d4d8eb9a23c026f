/*
 * Turns the activity.diffProvinces switch into a setDisturbState request whose first argument is 3
 * and whose second is 1 when switched on and 0 when switched off. The activity is passed as the
 * response callback.
 */
package com.app.ui.activity;

import com.app.model.request.SetDisturbStateRequest;
import com.app.model.response.SetDisturbStateResponse;
import com.app.net.RequestApi;
import com.app.widget.SwitchChangeListener;

class AvoidInterference2DiffProvincesSwitchListener
		implements
			SwitchChangeListener {

	final AvoidInterferenceActivity2 activity;

	AvoidInterference2DiffProvincesSwitchListener(AvoidInterferenceActivity2 avoidInterferenceActivity) {
		activity = avoidInterferenceActivity;
	}

	@Override
	public void onSwitchChanged(boolean isOpen) {
		if (!isOpen){
			// Turning off goes to the server only when showAllCancelDialog returns false for this
			// switch. When it returns true, this listener sends nothing.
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
