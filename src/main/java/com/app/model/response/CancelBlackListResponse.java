package com.app.model.response;

public class CancelBlackListResponse {

	private int isSucceed;// 是否成功：1成功，0失败

	public int getIsSucceed() {
		return isSucceed;
	}

	public void setIsSucceed(int isSucceed) {
		this.isSucceed = isSucceed;
	}

}
