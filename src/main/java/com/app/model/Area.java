package com.app.model;

import java.io.Serializable;

/**
 * 地区(省/市/区)
 */
public class Area implements Serializable {

	private static final long serialVersionUID = -651122390627287950L;

	private int provinceId;// 省份ID

	private String provinceName;// 省份名称

	private int cityId;// 城市ID

	private String cityName;// 城市名称

	private int areaId;// 区域ID

	private String areaName;// 区域名称

	public int getProvinceId() {
		return provinceId;
	}

	public void setProvinceId(int provinceId) {
		this.provinceId = provinceId;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}

	public int getCityId() {
		return cityId;
	}

	public void setCityId(int cityId) {
		this.cityId = cityId;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public int getAreaId() {
		return areaId;
	}

	public void setAreaId(int areaId) {
		this.areaId = areaId;
	}

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}
}
