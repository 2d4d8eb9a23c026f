package com.app.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 搜索/推荐用户
 */
public class Search implements Serializable {

	private static final long serialVersionUID = 746478603997741408L;

	private UserBase userBase;// 用户信息

	private int isSayHello;// 是否已经打过招呼

	private ArrayList<String> listLabel;// 标签列表

	private int imgCount;// 图片数

	public UserBase getUserBase() {
		return userBase;
	}

	public void setUserBase(UserBase userBase) {
		this.userBase = userBase;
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

	public int getImgCount() {
		return imgCount;
	}

	public void setImgCount(int imgCount) {
		this.imgCount = imgCount;
	}
}
