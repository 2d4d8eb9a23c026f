package com.base.util.http;

import android.content.Context;

/**
 * 网络工具.
 */
public class NetworkUtils {

	/**
	 * 当前网络是否已连接可用
	 */
	public static boolean isNetworkAvailable(Context context) {
		return new NetworkState(context).isNetworkConnected();
	}
}
