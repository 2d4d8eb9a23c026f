package com.base.util.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络连接状态.
 */
public class NetworkState {

	private final ConnectivityManager connectivityManager;

	public NetworkState(Context context) {
		connectivityManager = getConnectivityManager(context);
	}

	/**
	 * 当前网络已连接
	 */
	public boolean isNetworkConnected() {
		NetworkInfo info = getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * 当前网络可用(可以建立连接)
	 */
	public boolean isAvailable() {
		NetworkInfo info = getActiveNetworkInfo();
		return info != null && info.isAvailable();
	}

	/**
	 * 是否有任意一个网络已连接
	 */
	public static boolean isAvailable(Context context) {
		ConnectivityManager manager = getConnectivityManager(context);
		if (manager == null) {
			return false;
		}
		NetworkInfo[] infos = manager.getAllNetworkInfo();
		if (infos != null) {
			for (NetworkInfo info : infos) {
				if (info != null && info.getState() == NetworkInfo.State.CONNECTED) {
					return true;
				}
			}
		}
		return false;
	}

	private NetworkInfo getActiveNetworkInfo() {
		if (connectivityManager == null) {
			return null;
		}
		return connectivityManager.getActiveNetworkInfo();
	}

	private static ConnectivityManager getConnectivityManager(Context context) {
		if (context == null) {
			return null;
		}
		return (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
	}
}
