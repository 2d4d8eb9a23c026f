package com.app.wxpay;

import android.content.Context;
import android.content.SharedPreferences;

import com.base.BaseApplication;

/**
 * 微信支付常量：微信开放平台的AppId由服务端随订单下发，保存下来供支付结果回调页使用
 */
public class WXPayConstants {

	private static final String PREFS_NAME = "wxpay";
	private static final String KEY_APP_ID = "appId";

	private static WXPayConstants instance;

	private String appId;

	public static synchronized WXPayConstants getInstance() {
		if (instance == null) {
			instance = new WXPayConstants();
		}
		return instance;
	}

	private SharedPreferences getPrefs() {
		return BaseApplication.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public String getAppId() {
		if (appId == null) {
			appId = getPrefs().getString(KEY_APP_ID, null);
		}
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
		getPrefs().edit().putString(KEY_APP_ID, appId).commit();
	}
}
