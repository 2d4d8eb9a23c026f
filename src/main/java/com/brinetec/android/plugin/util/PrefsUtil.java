package com.brinetec.android.plugin.util;

import android.content.Context;

/**
 * SharedPreferences读写
 */
public final class PrefsUtil {

	/**
	 * @return 保存的值；没有时返回null
	 */
	public static String getString(Context context, String prefsName, String key) {
		return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString(key, null);
	}

	public static void putString(Context context, String prefsName, String key, String value) {
		context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}
}
