/*
 * Picks which screen opens when the identity-auth dialog is confirmed, judged from the user
 * captured when the callback is built. Cancelling does nothing.
 */
package com.app.ui.activity;

import android.content.Intent;

import com.app.model.User;
import com.app.widget.dialog.ConfirmCallback;

class AvoidInterference2IdentityAuthConfirmCallback implements ConfirmCallback {

	final AvoidInterferenceActivity2 activity;
	final User userInfo;

	AvoidInterference2IdentityAuthConfirmCallback(AvoidInterferenceActivity2 avoidInterferenceActivity, User user) {
		activity = avoidInterferenceActivity;
		userInfo = user;
	}
	
	@Override
	public void onClickCancal() {
	}

	/**
	 * 资料完整时进入身份认证页，否则先进入认证前页面
	 */
	@Override
	public void onClickOk() {
		// IdentityAuthActivity opens only if all of these hold: a non-null user, a non-empty
		// mobile, an image with a non-empty thumbnail URL, and getInfoLevel() of at least 80. For
		// example, level 79 with mobile and photo goes to IdtentityAuthBeforeActivity, and so does
		// a null user.
		if (userInfo!=null && userInfo.getMobile()!=null && !userInfo.getMobile().equals("")
				&& userInfo.getImage()!=null && userInfo.getImage().getThumbnailUrl()!=null  && !"".equals(userInfo.getImage().getThumbnailUrl())
				&& userInfo.getInfoLevel()>=80 ) {
			Intent intent = new Intent(activity.getApplicationContext(), IdentityAuthActivity.class);
			activity.startActivity(intent);
		} else {
			Intent intent = new Intent(activity.getApplicationContext(), IdtentityAuthBeforeActivity.class);
			activity.startActivity(intent);
		}
	}

}
