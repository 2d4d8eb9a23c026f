package com.app.ui;

import android.view.View;

import com.base.model.NotificationInfo;
import com.base.widget.NotificationDialog;
import com.base.widget.NotificationListener;

/**
 * 账号在别处登录: 点击确定后重新登录
 */
class ResetLoginCallback implements NotificationListener {
	final BaseBroadcastReceiver receiver;

	ResetLoginCallback(BaseBroadcastReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void OnClick(NotificationDialog dialog, NotificationInfo info,
			View view, int pos) {
		dialog.dismissDialog();
		receiver.activity.restartLogin();
	}

	@Override
	public void onCancel(NotificationDialog dialog) {
		receiver.activity.restartLogin();
	}
}
