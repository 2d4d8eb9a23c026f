/*
 * Coordinates getting a latitude and longitude fix. startListening registers a
 * LocationUpdateListener on each enabled provider, network and GPS. requestLocation starts a
 * LocationThread and a LocationRunnable, which polls the last known location. Either path stores
 * its fix in the static lastLocation and writes it to preferences with saveLocation. Only the
 * listener reports to handler. The fields are package-private so these helper classes read and
 * update them directly, and locationReceived makes the poller skip its save once a listener has
 * delivered.
 */
package com.brinetec.android.plugin.util;

import android.content.Context;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.brinetec.android.plugin.config.BrinetecConfig;

/**
 * 取地理位置辅助类：从本地取经纬度
 */

public final class LocationHelper {
	/**
	 * Static so the static saveLocation can reach it; each constructor call overwrites it with its
	 * context.
	 */
	private static Context appContext;
	Handler handler;
	/**
	 * Shared by all instances and overwritten by whichever source reports last.
	 */
	static LocationInfo2 lastLocation;
	boolean locationReceived;

	/**
	 * Counts the polls LocationRunnable makes on this helper, which that class caps at 1000.
	 */
	int attemptCount;

	LocationManager locationManager;
	private LocationUpdateListener networkListener;
	private LocationUpdateListener gpsListener;
	/**
	 * Location callbacks are delivered on this looper, and the listener quits it after the first
	 * fix.
	 */
	Looper looper;
	LocationThread thread;

	public LocationHelper(Context context, Handler handler) {
		this.appContext = context;
		this.handler = handler;
		this.locationManager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
	}

	/**
	 * 保存经纬度到本地
	 * 
	 * @param li
	 *            经纬度
	 */

	public static void saveLocation(LocationInfo2 li) {
		// Stored as strings under brinetecLat and brinetecLon in the environment's preference
		// file.
		PrefsUtil.putString(appContext, BrinetecConfig.getPrefsName(),
				"brinetecLat",
				"" + li.latitude);
		PrefsUtil.putString(appContext, BrinetecConfig.getPrefsName(), 
				"brinetecLon",
				"" + li.longitude);
	}

	final boolean isGpsEnabled() {
		return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}

	public final void startListening() {
		if (!locationManager
				.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
		} else {
			// 开启网络方式获取位置信息
			networkListener = new LocationUpdateListener(this);
			// Asks for updates at most every 1000 ms and only after at least 1 m of movement.
			locationManager.requestLocationUpdates(
					LocationManager.NETWORK_PROVIDER, 1000, 1, networkListener,
					looper);
		}
		if (!isGpsEnabled()) {
		} else {
			// 开启GPS方式获取位置信息
			gpsListener = new LocationUpdateListener(this);
			locationManager.requestLocationUpdates(
					LocationManager.GPS_PROVIDER, 1000, 1, gpsListener, looper);
		}
	}

	public final void stopListening() {
		// Clearing the fields makes repeated calls harmless and lets a later startListening
		// register fresh listeners.
		if (gpsListener != null) {
			locationManager.removeUpdates(gpsListener);
			gpsListener = null;
		}
		if (networkListener != null) {
			locationManager.removeUpdates(networkListener);
			networkListener = null;
		}
	}

	public final void requestLocation() {
		if (thread != null) {
			thread = null;
		}
		// The listener synchronizes and notifies on this thread object.
		thread = new LocationThread(this);

		thread.start();

		LocationRunnable runnable = new LocationRunnable(this);
		Thread t = new Thread(runnable);

		t.start();
	}

}
