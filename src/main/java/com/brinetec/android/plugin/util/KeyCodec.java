package com.brinetec.android.plugin.util;

import android.util.Base64;

/**
 * 密钥与文本互转（Base64），用于把数据密钥存入Prefs
 */
public final class KeyCodec {

	public static String encode(byte[] key) {
		return Base64.encodeToString(key, Base64.NO_WRAP);
	}

	public static byte[] decode(String text) {
		return Base64.decode(text, Base64.NO_WRAP);
	}
}
