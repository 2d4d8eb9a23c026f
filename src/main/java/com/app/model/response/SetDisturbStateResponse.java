package com.app.model.response;

import com.app.model.request.SetDisturbStateRequest;

public class SetDisturbStateResponse {

	private int isSucceed;// 是否成功：1成功，0失败
	private String msg;// 提示信息

	/**
	 * 发出的请求（不是服务器返回的内容，由SetDisturbStateCallback在回调时设置，
	 * 用来判断设置的是哪一种免扰、是开还是关）
	 */
	private transient SetDisturbStateRequest request;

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

	public SetDisturbStateRequest getRequest() {
		return request;
	}

	public void setRequest(SetDisturbStateRequest request) {
		this.request = request;
	}

}
