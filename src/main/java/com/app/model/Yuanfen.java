package com.app.model;

import java.io.Serializable;

/**
 * 缘分用户
 */
public class Yuanfen implements Serializable {

	private static final long serialVersionUID = -1094501922484364623L;

	private UserBase userBase;// 用户信息

	private int isRecUser;// 是否推荐用户

	public UserBase getUserBase() {
		return userBase;
	}

	public void setUserBase(UserBase userBase) {
		this.userBase = userBase;
	}

	public int getIsRecUser() {
		return isRecUser;
	}

	public void setIsRecUser(int isRecUser) {
		this.isRecUser = isRecUser;
	}
}
