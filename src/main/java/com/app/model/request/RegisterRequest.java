/*
 * Registration request body with age, gender, location and a phone-number field. The phone number
 * is not passed in; it is read through AppUtils.getPhoneNumber when the object is built.
 */
package com.app.model.request;

import com.app.chat.ToastUtil;
import com.base.util.AppUtils;
import com.app.model.LocationInfo;

/**
 * 
 * Explain: 注册
 */
public class RegisterRequest {
	private int age;// 年龄
	private int gender;// 性别
	private String centerNumber;
	private LocationInfo locationInfo;

	public RegisterRequest(int age, int gender, LocationInfo locationInfo) {
		this.age = age;
		this.gender = gender;
		// Read once at construction, so the value is fixed for this object unless setCenterNumber
		// replaces it.
		this.centerNumber = AppUtils.getPhoneNumber();
		this.locationInfo = locationInfo;
	}

	public int getAge() {
		return age;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public int getGender() {
		return gender;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public String getCenterNumber() {
		return centerNumber;
	}

	public void setCenterNumber(String centerNumber) {
		this.centerNumber = centerNumber;
	}

	public LocationInfo getLocationInfo() {
		return locationInfo;
	}

	public void setLocationInfo(LocationInfo locationInfo) {
		this.locationInfo = locationInfo;
	}

}
