package com.app.ui;

import android.content.Intent;
import android.provider.Settings;

import com.app.widget.dialog.ItemSelectListener;

/**
 * 身份验证失败(手机时间不对): 点击确定打开系统时间设置
 */
class AuthFailedCallback implements ItemSelectListener {
	final BaseBroadcastReceiver receiver;

	AuthFailedCallback(BaseBroadcastReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void onItemClickListener(int i, String str) {
		receiver.activity.startActivity(new Intent(Settings.ACTION_DATE_SETTINGS));
	}
}
