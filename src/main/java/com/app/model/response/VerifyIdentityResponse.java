package com.app.model.response;

public class VerifyIdentityResponse {

	private int isSucceed;// 是否成功：1成功，0失败
	private String msg;// 提示信息
	private String payUrl;// 余额不足时返回的充值url

	public int getIsSucceed() {
		return isSucceed;
	}

	public void setIsSucceed(int isSucceed) {
		this.isSucceed = isSucceed;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getPayUrl() {
		return payUrl;
	}

	public void setPayUrl(String payUrl) {
		this.payUrl = payUrl;
	}

}
