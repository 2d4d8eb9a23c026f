package com.app.model.request;

/**
 * Explain: 手机号注册
 */
public class MobileRegRequest {

	private int type;// 0 正常注册 1 解除绑定后注册
	private String mobile;// 手机号
	private String verifyCode;// 验证码
	private int age;// 年龄
	private int gender;// 性别
	private String random;// 获取验证码时的随机串

	public MobileRegRequest(int type, String mobile, String verifyCode, int age, int gender, String random) {
		this.type = type;
		this.mobile = mobile;
		this.verifyCode = verifyCode;
		this.age = age;
		this.gender = gender;
		this.random = random;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getVerifyCode() {
		return verifyCode;
	}

	public void setVerifyCode(String verifyCode) {
		this.verifyCode = verifyCode;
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

	public String getRandom() {
		return random;
	}

	public void setRandom(String random) {
		this.random = random;
	}

}
