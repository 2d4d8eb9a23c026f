/*
 * Polls LocationManager's last known location on a background thread, as a fallback to the
 * listeners. It stores and saves the first non-null fix unless a listener has already delivered
 * one; it sends no handler message.
 */
package com.brinetec.android.plugin.util;

import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;

/**
 * 获取当前地理位置类
 * 
 */
final class LocationRunnable implements Runnable {
	final LocationHelper helper;

	LocationRunnable(LocationHelper helper) {
		this.helper = helper;
	}

	@Override
	public final void run() {
		// 添加标准
		Criteria criteria = new Criteria();
		criteria.setAccuracy(Criteria.ACCURACY_FINE);// 较高精度
		criteria.setAltitudeRequired(false);
		criteria.setBearingRequired(false);
		criteria.setCostAllowed(true);
		criteria.setPowerRequirement(Criteria.POWER_LOW);// 低功耗
		// 最佳服务
		String provider = helper.locationManager.getBestProvider(criteria, true);
		if (provider == null) {
			provider = LocationManager.GPS_PROVIDER;
		}

		if ((provider != null) && helper.isGpsEnabled()) {
			provider = LocationManager.GPS_PROVIDER;
		}

		// 获取位置信息
		Location loc = null;
		// Up to 1000 polls 10 ms apart, about 10 s, counted in helper.attemptCount.
		while (loc == null && helper.attemptCount < 1000) {
			loc = helper.locationManager.getLastKnownLocation(provider);
			helper.attemptCount = (helper.attemptCount + 1);
			try {
				Thread.sleep(10L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		// Skipped when there is no fix, or when a listener already set locationReceived, so the
		// listener's fix is not overwritten.
		if ((loc == null) || (helper.locationReceived))
			return;
		LocationHelper.lastLocation = new LocationInfo2();
		
		// 经度
		LocationHelper.lastLocation.longitude = loc.getLongitude();
		// 纬度
		LocationHelper.lastLocation.latitude = loc.getLatitude();
		LocationHelper.saveLocation(LocationHelper.lastLocation);
	}
}
