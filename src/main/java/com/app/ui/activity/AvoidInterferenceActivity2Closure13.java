package com.app.ui.activity;

import android.content.Intent;

import com.app.model.User;
import com.app.widget.dialog.ConfirmCallback;

class AvoidInterferenceActivity2Closure13 implements ConfirmCallback {

	final AvoidInterferenceActivity2 activity;
	final User userInfo;

	AvoidInterferenceActivity2Closure13(AvoidInterferenceActivity2 avoidinterferenceactivity2, User user) {
		activity = avoidinterferenceactivity2;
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
