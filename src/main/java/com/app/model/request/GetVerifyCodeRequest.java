package com.app.model.request;

/**
 * Explain: 获取手机验证码
 */
public class GetVerifyCodeRequest {

	private String mobile;// 手机号

	public GetVerifyCodeRequest(String mobile) {
		this.mobile = mobile;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

}
