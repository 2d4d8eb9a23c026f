package com.app.model.response;

import com.app.model.User;

public class UploadMyInfoResponse {

	private int isSucceed;// 是否成功：1成功，0失败
	private String msg;// 提示信息
	private User user;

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

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

}
