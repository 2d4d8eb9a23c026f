package com.app.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 谁看过我
 */
public class SeeMe implements Serializable {

	private static final long serialVersionUID = -2175930434797116840L;

	private UserBase userBase;// 访客信息

	private String time;// 来访时间

	private int isSayHello;// 是否已经打过招呼

	private ArrayList<String> listLabel;// 标签列表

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

	public int getIsSayHello() {
		return isSayHello;
	}

	public void setIsSayHello(int isSayHello) {
		this.isSayHello = isSayHello;
	}

	public ArrayList<String> getListLabel() {
		return listLabel;
	}

	public void setListLabel(ArrayList<String> listLabel) {
		this.listLabel = listLabel;
	}
}
