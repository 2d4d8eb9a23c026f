package com.app.model.request;

/**
 * Explain: 注册获取手机验证码
 */
public class GetRegVerifyCodeRequest {

	private String mobile;// 手机号
	private String random;// 随机串,注册时原样带回

	public GetRegVerifyCodeRequest(String mobile, String random) {
		this.mobile = mobile;
		this.random = random;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getRandom() {
		return random;
	}

	public void setRandom(String random) {
		this.random = random;
	}

}
