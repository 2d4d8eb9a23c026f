package com.brinetec.android.plugin.util;

import android.os.Looper;

/**
 * 定位监听线程：在本线程的Looper上接收网络/GPS位置更新，取到位置后由LocationUpdateListener退出Looper
 */
final class LocationThread extends Thread {
	final LocationHelper helper;

	LocationThread(LocationHelper helper) {
		this.helper = helper;
	}

	@Override
	public void run() {
		Looper.prepare();
		helper.looper = Looper.myLooper();
		helper.startListening();
		Looper.loop();
		helper.stopListening();
	}
}
