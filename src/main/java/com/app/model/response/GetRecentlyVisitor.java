package com.app.model.response;

import com.app.model.UserBase;

public class GetRecentlyVisitor {

	private int isSucceed;// 是否成功：1成功，0失败
	private UserBase userBase;// 最近来访的用户

	public int getIsSucceed() {
		return isSucceed;
	}

	public void setIsSucceed(int isSucceed) {
		this.isSucceed = isSucceed;
	}

	public UserBase getUserBase() {
		return userBase;
	}

	public void setUserBase(UserBase userBase) {
		this.userBase = userBase;
	}

}
