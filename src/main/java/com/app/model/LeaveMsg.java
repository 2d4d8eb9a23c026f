/*
 * Serializable bean for one entry of a left-message list, carrying the text, distance, release
 * time, praise and comment counts and the poster's UserBase. Its type field holds one of two
 * constants, so an entry can instead stand for a count of new messages held in newMsgCount.
 */
package com.app.model;

import java.io.Serializable;

public class LeaveMsg implements Serializable {

	public final static int TYPE_MSG_ITEM = 0;// 留言列表项
	public final static int TYPE_NEW_MSG_COUNT = 1;// 新留言条数

	private static final long serialVersionUID = -6000035911562501246L;
	
	private String id;
	
	private int isPraises;//是否点赞
	
	private String distance;//距离
	
	private String msg;//留言文字
	
	private String releaseTime;//发布时间
	
	private long praiseNum;//赞数量
	
	private long commentNum;//评论数量
	
	private UserBase userBase; // 个人信息
	
	/**
	 * Defaults to TYPE_MSG_ITEM, so a bean built with the no-arg constructor is a plain message
	 * entry until setType is called.
	 */
	private int type = TYPE_MSG_ITEM;
	
	/**
	 * Stays 0 unless the full constructor or setNewMsgCount sets it.
	 */
	private int newMsgCount = 0;
	
	
	
	/**
	 * Leaves every field at its default: null for references, 0 for numbers, and type
	 * TYPE_MSG_ITEM.
	 */
	public LeaveMsg(){
		
	}
	
	/**
	 * Sets all ten fields in one call, in the same order as the field declarations. The
	 * neighbouring long and int arguments are not checked, so a swapped pair compiles without
	 * complaint.
	 */
	public LeaveMsg(String id, int isPraises, String distance, String msg,
			String releaseTime, long praiseNum, long commentNum,
			UserBase userBase, int type, int newMsgCount) {
		super();
		this.id = id;
		this.isPraises = isPraises;
		this.distance = distance;
		this.msg = msg;
		this.releaseTime = releaseTime;
		this.praiseNum = praiseNum;
		this.commentNum = commentNum;
		this.userBase = userBase;
		this.type = type;
		this.newMsgCount = newMsgCount;
	}

	public String getId() {
		return id;
	}



	public void setId(String id) {
		this.id = id;
	}



	public int getIsPraises() {
		return isPraises;
	}



	public void setIsPraises(int isPraises) {
		this.isPraises = isPraises;
	}



	public String getDistance() {
		return distance;
	}



	public void setDistance(String distance) {
		this.distance = distance;
	}



	public String getMsg() {
		return msg;
	}



	public void setMsg(String msg) {
		this.msg = msg;
	}



	public String getReleaseTime() {
		return releaseTime;
	}



	public void setReleaseTime(String releaseTime) {
		this.releaseTime = releaseTime;
	}



	public long getPraiseNum() {
		return praiseNum;
	}



	public void setPraiseNum(long praiseNum) {
		this.praiseNum = praiseNum;
	}



	public long getCommentNum() {
		return commentNum;
	}



	public void setCommentNum(long commentNum) {
		this.commentNum = commentNum;
	}



	public UserBase getUserBase() {
		return userBase;
	}



	public void setUserBase(UserBase userBase) {
		this.userBase = userBase;
	}



	/**
	 * @return the type
	 */
	public int getType() {
		return type;
	}



	/**
	 * @param type the type to set
	 */
	public void setType(int type) {
		this.type = type;
	}



	/**
	 * @return the newMsgCount
	 */
	public int getNewMsgCount() {
		return newMsgCount;
	}



	/**
	 * @param newMsgCount the newMsgCount to set
	 */
	public void setNewMsgCount(int newMsgCount) {
		this.newMsgCount = newMsgCount;
	}



	/**
	 * @return the typeNewMsgCount
	 */
	public static int getTypeNewMsgCount() {
		// Static accessor for the constant 1, usable without an instance.
		return TYPE_NEW_MSG_COUNT;
	}
	
	
	
	



}
