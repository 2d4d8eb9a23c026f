/*
 * Receives provider updates for LocationHelper. On a fix it removes all listeners, stores and
 * saves the coordinates, and sends a JSON result with errCode 0 to the helper's handler. It then
 * quits the looper and wakes whatever waits on helper.thread.
 */
package com.brinetec.android.plugin.util;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

final class LocationUpdateListener implements LocationListener {
	final LocationHelper helper;

	LocationUpdateListener(LocationHelper helper) {
		this.helper = helper;
	}

	@Override
	public final void onLocationChanged(Location location) {
		// 停止各通道的定位监听接口
		helper.stopListening();

		// 多线程管理
		try {
			// Holding helper.thread's monitor is required for the notify below. Any exception in
			// this block falls to the catch.
			synchronized (helper.thread) {
				double lat = location.getLatitude();
				double lng = location.getLongitude();
				LocationHelper.lastLocation = new LocationInfo2();
				LocationHelper.lastLocation.latitude = lat;
				LocationHelper.lastLocation.longitude = lng;
				LocationHelper.saveLocation(LocationHelper.lastLocation);
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("errCode", 0);
				jsonObject.put("errMsg", "");
				jsonObject.put("lng", lng);
				jsonObject.put("lat", lat);

				Message msg = new Message();
				msg.obj = jsonObject;
				// Both paths use what 0, so receivers tell success from failure by errCode.
				msg.what = 0;
				if (helper.handler != null) {
					helper.handler.sendMessage(msg);
				} 
				helper.looper.quit();
				helper.thread.notify();
				// Once this is true, LocationRunnable skips its own save.
				helper.locationReceived = true;
			}
		} catch (Exception e) {
			// The failure result has errCode 1, zero coordinates and an extra adress field.
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("errCode", 1);
				jsonObject.put("errMsg", "");
				jsonObject.put("lng", 0);
				jsonObject.put("lat", 0);
				jsonObject.put("adress", "''");
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			Message msg = new Message();
			msg.obj = jsonObject;
			msg.what = 0;
			if (helper.handler != null) {
				helper.handler.sendMessage(msg);
			}
			e.printStackTrace();
		}
	}

	@Override
	public final void onProviderDisabled(String provider) {
	}

	@Override
	public final void onProviderEnabled(String provider) {
	}

	@Override
	public final void onStatusChanged(String provider, int status,Bundle extras) {
	}
}
