package com.app.model.request;

/**
 * Explain: 查询手机号是否已绑定
 */
public class FindBindNumRequest {

	private String mobile;// 手机号

	public FindBindNumRequest(String mobile) {
		this.mobile = mobile;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

}
