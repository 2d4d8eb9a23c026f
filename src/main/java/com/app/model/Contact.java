package com.app.model;

import java.io.Serializable;

/**
 * 最近联系人
 */
public class Contact implements Serializable {

	private static final long serialVersionUID = 2090048481152760525L;

	private UserBase userBase;// 联系人信息

	private String time;// 最近联系时间

	private int isRead;// 0未读 1已读

	private int isConformMatcher;// 是否符合择偶条件

	public UserBase getUserBase() {
		return userBase;
	}

	public void setUserBase(UserBase userBase) {
		this.userBase = userBase;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public int getIsRead() {
		return isRead;
	}

	public void setIsRead(int isRead) {
		this.isRead = isRead;
	}

	public int getIsConformMatcher() {
		return isConformMatcher;
	}

	public void setIsConformMatcher(int isConformMatcher) {
		this.isConformMatcher = isConformMatcher;
	}
}
