package com.app.model;

import java.io.Serializable;

/**
 * 百度定位结果
 */
public class LocationInfo implements Serializable {

	private static final long serialVersionUID = 4221399292865181844L;

	private String addrStr;// 详细地址

	private String province;// 省份

	private String city;// 城市

	private String cityCode;// 城市编码

	private String district;// 区县

	private String street;// 街道

	private String streetNumber;// 门牌号

	private double latitude;// 纬度

	private double longitude;// 经度

	private float radius;// 定位精度

	private int operators;// 运营商

	private int locType;// 定位结果类型

	private String networkLocationType;// 网络定位类型

	public LocationInfo() {
	}

	public LocationInfo(String addrStr, String province, String city,
			String cityCode, String district, String street,
			String streetNumber, double latitude, double longitude,
			float radius, int operators, int locType,
			String networkLocationType) {
		this.addrStr = addrStr;
		this.province = province;
		this.city = city;
		this.cityCode = cityCode;
		this.district = district;
		this.street = street;
		this.streetNumber = streetNumber;
		this.latitude = latitude;
		this.longitude = longitude;
		this.radius = radius;
		this.operators = operators;
		this.locType = locType;
		this.networkLocationType = networkLocationType;
	}

	public String getAddrStr() {
		return addrStr;
	}

	public void setAddrStr(String addrStr) {
		this.addrStr = addrStr;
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

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public String getStreet() {
		return street;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	public String getStreetNumber() {
		return streetNumber;
	}

	public void setStreetNumber(String streetNumber) {
		this.streetNumber = streetNumber;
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

	public float getRadius() {
		return radius;
	}

	public void setRadius(float radius) {
		this.radius = radius;
	}

	public int getOperators() {
		return operators;
	}

	public void setOperators(int operators) {
		this.operators = operators;
	}

	public int getLocType() {
		return locType;
	}

	public void setLocType(int locType) {
		this.locType = locType;
	}

	public String getNetworkLocationType() {
		return networkLocationType;
	}

	public void setNetworkLocationType(String networkLocationType) {
		this.networkLocationType = networkLocationType;
	}
}
