/*
 * Holds push and local reminder settings as a serializable bean. A new instance has push on and a
 * reminder window from 0 to 23, while every other field starts at 0 until set.
 */
package com.app.model;

import java.io.Serializable;

public class PushCfg implements Serializable {
	private static final long serialVersionUID = -5438097341240181786L;
	/**
	 * Defaults to 1, so push stays on unless set to 0.
	 */
	private int isOpen = 1;//推送开关 0为关闭 1为开启
	private int startTime = 0;//提醒开始时间段
	private int endTime = 23;//提醒结束时间段
	private int delayedTime;//提醒延迟时间 0无延迟 1延迟一小时 2延迟两小时
	/**
	 * loopTime is in minutes, while bgLoopTime below is in milliseconds; a 30-minute loop is
	 * stored as 30 here but as 1800000 in bgLoopTime.
	 */
	private long loopTime;  // 循环间隔本地通知 (分钟为单位)
	private long bgLoopTime; //Pending为毫秒(后台 循环本地通知)
	private int isOpenXG;
	/**
	 * Named isOpneJPush as written; its getter and setter follow the same spelling.
	 */
	private int isOpneJPush;
	private long tweetMsgTime;

	public int getIsOpen() {
		return isOpen;
	}

	public void setIsOpen(int isOpen) {
		this.isOpen = isOpen;
	}

	public int getStartTime() {
		return startTime;
	}

	public void setStartTime(int startTime) {
		this.startTime = startTime;
	}

	public int getEndTime() {
		return endTime;
	}

	public void setEndTime(int endTime) {
		this.endTime = endTime;
	}

	public int getIsOpneJPush() {
		return isOpneJPush;
	}

	public void setIsOpneJPush(int isOpneJPush) {
		this.isOpneJPush = isOpneJPush;
	}

	public int getDelayedTime() {
		return delayedTime;
	}

	public void setDelayedTime(int delayedTime) {
		this.delayedTime = delayedTime;
	}

	public long getBgLoopTime() {
		return bgLoopTime;
	}

	public void setBgLoopTime(long bgLoopTime) {
		this.bgLoopTime = bgLoopTime;
	}

	public long getLoopTime() {
		return loopTime;
	}

	public void setLoopTime(long loopTime) {
		this.loopTime = loopTime;
	}

	public int getIsOpenXG() {
		return isOpenXG;
	}

	public void setIsOpenXG(int isOpenXG) {
		this.isOpenXG = isOpenXG;
	}

	public long getTweetMsgTime() {
		return tweetMsgTime;
	}

	public void setTweetMsgTime(long tweetMsgTime) {
		this.tweetMsgTime = tweetMsgTime;
	}

}
