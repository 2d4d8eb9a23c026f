/*
 * Handles the activity.noHeadImg switch, where switching on is the guarded direction. Turning it
 * on needs the current user to have at least three images; otherwise a dialog is shown and the
 * switch is set back to off. Turning it off goes through showAllCancelDialog before sending
 * setDisturbState(2, 0).
 */
package com.app.ui.activity;

import com.app.AAHLApplication;
import com.app.model.User;
import com.app.model.request.SetDisturbStateRequest;
import com.app.model.response.SetDisturbStateResponse;
import com.app.net.RequestApi;
import com.app.widget.SwitchChangeListener;

class AvoidInterference2NoHeadImgSwitchListener
		implements
			SwitchChangeListener {

	final AvoidInterferenceActivity2 activity;

	AvoidInterference2NoHeadImgSwitchListener(AvoidInterferenceActivity2 avoidInterferenceActivity) {
		activity = avoidInterferenceActivity;
	}

	@Override
	public void onSwitchChanged(boolean isOpen) {
		if (isOpen){
			// 检查是否有三张照片
			User user = AAHLApplication.getInstance().getCurrentUser();
			// With no current user, switching on sends no request and does not reset the switch.
			if (user!=null){
				// Example: a user with two images, or a null image list, gets
				// readLocationImageDialog. Three or more images sends setDisturbState(2, 1).
				if (user.getListImage()!=null && user.getListImage().size() >=3 ){
					SetDisturbStateRequest setDisturbStateRequest = new SetDisturbStateRequest(2, 1);
					RequestApi.getInstance().setDisturbState(setDisturbStateRequest,
							SetDisturbStateResponse.class, activity);
				} else {
					// 照片不足三张，弹出提示并复位开关
					activity.readLocationImageDialog(user);
					activity.noHeadImg.setSwitchStatus(false);
				}
			}
		} else {
			if (!activity.showAllCancelDialog(activity.noHeadImg)) {
				SetDisturbStateRequest setDisturbStateRequest = new SetDisturbStateRequest(2, 0);
				RequestApi.getInstance().setDisturbState(setDisturbStateRequest,
						SetDisturbStateResponse.class, activity);
			}
		}
	}

}
