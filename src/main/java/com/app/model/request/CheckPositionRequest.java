package com.app.model.request;

import com.baidu.location.BDLocation;

/**
 * Explain: 位置检查(按定位结果取所在省份)
 */
public class CheckPositionRequest {

	private String province;// 省份
	private String city;// 城市
	private double latitude;// 纬度
	private double longitude;// 经度

	public CheckPositionRequest(BDLocation location) {
		if (location != null) {
			this.province = location.getProvince();
			this.city = location.getCity();
			this.latitude = location.getLatitude();
			this.longitude = location.getLongitude();
		}
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

}
