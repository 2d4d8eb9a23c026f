/*
 * Describes one user in a nearby list: the profile, a distance string, labels, an image count and
 * whether a greeting was sent. It is built either empty, keeping type at 1, or through the full
 * constructor, which sets every field.
 */
package com.app.model;

import java.util.ArrayList;

public class NearbyUser {
	
	private int type=1;//0加标签 1普通item
	
	private int isSayHello;//是否已经打过招呼
	
	private String distance;//距离
	
	/**
	 * The list is kept by reference, so later changes the caller makes to it show here.
	 */
	private ArrayList<String> listLabel;//标签列表
	
	private UserBase userBase;

	private int imgCount;
	
	public NearbyUser() {
		super();
	}

	/**
	 * Takes type as the last argument, after imgCount; the value passed replaces the default of 1
	 * with no check.
	 */
	public NearbyUser(int isSayHello, String distance,
			ArrayList<String> listLabel, UserBase userBase, int imgCount,
			int type) {
		super();
		this.isSayHello = isSayHello;
		this.distance = distance;
		this.listLabel = listLabel;
		this.userBase = userBase;
		this.imgCount = imgCount;
		this.type = type;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getIsSayHello() {
		return isSayHello;
	}

	public void setIsSayHello(int isSayHello) {
		this.isSayHello = isSayHello;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public ArrayList<String> getListLabel() {
		return listLabel;
	}

	public void setListLabel(ArrayList<String> listLabel) {
		this.listLabel = listLabel;
	}

	public UserBase getUserBase() {
		return userBase;
	}

	public void setUserBase(UserBase userBase) {
		this.userBase = userBase;
	}

	public int getImgCount() {
		return imgCount;
	}

	public void setImgCount(int imgCount) {
		this.imgCount = imgCount;
	}

}
