package com.tencent.android.tpush;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for Tencent XG push SDK's com.tencent.android.tpush.XGPushConfig (called members only).
 * The device token that registering hands out is kept in the app's own preferences.
 */
public class XGPushConfig {
	static final String PREFS = "tpush_stand_in";
	static final String KEY_TOKEN = "token";
	static volatile boolean debug;

	public static void enableDebug(Context context, boolean enable) {
		debug = enable;
	}

	/** token given by the last successful registration, null before that */
	public static String getToken(Context context) {
		return prefs(context).getString(KEY_TOKEN, null);
	}

	static void saveToken(Context context, String token) {
		prefs(context).edit().putString(KEY_TOKEN, token).commit();
	}

	private static SharedPreferences prefs(Context context) {
		return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}
}
