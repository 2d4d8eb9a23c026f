/*
 * Handles the activity.helloLetter switch. Switching on sends setDisturbState(1, 1) at once.
 * Switching off first stops voice playback and its animation, then either sends an unverified user
 * to identity authentication or sends setDisturbState(1, 0). The activity receives the responses.
 */
package com.app.ui.activity;

import com.app.AAHLApplication;
import com.app.model.User;
import com.app.model.request.SetDisturbStateRequest;
import com.app.model.response.SetDisturbStateResponse;
import com.app.net.RequestApi;
import com.app.widget.SwitchChangeListener;

class AvoidInterference2HelloLetterSwitchListener implements SwitchChangeListener {

	final AvoidInterferenceActivity2 activity;

	AvoidInterference2HelloLetterSwitchListener(AvoidInterferenceActivity2 avoidInterferenceActivity) {
		activity = avoidInterferenceActivity;
	}

	@Override
	public void onSwitchChanged(boolean isOpen) {
		if (!isOpen){
			activity.stopVoiceAndAnim();
			// 未通过身份认证时先提示认证
			User user = AAHLApplication.getInstance().getCurrentUser();
			// A user whose getIsVerifyIdentity() is 0 gets the auth dialog instead of a request,
			// and the switch is shown as on again because nothing was sent. A null user skips this
			// check and goes on to the cancel path.
			if ( user!=null && user.getIsVerifyIdentity()==0){
				activity.showIdentityAuthDialog(user);
				activity.helloLetter.setSwitchStatus(true);
			}else {
				// When showAllCancelDialog returns true, no request is sent here.
				if (!activity.showAllCancelDialog(activity.helloLetter)) {
					SetDisturbStateRequest setDisturbStateRequest = new SetDisturbStateRequest(1, 0);
					RequestApi.getInstance().setDisturbState(setDisturbStateRequest,
							SetDisturbStateResponse.class, activity);
				}
			}
		} else {
			SetDisturbStateRequest setDisturbStateRequest = new SetDisturbStateRequest(1, 1);
			RequestApi.getInstance().setDisturbState(setDisturbStateRequest,
					SetDisturbStateResponse.class, activity);
		}
	}

}
