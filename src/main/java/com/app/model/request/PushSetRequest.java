package com.app.model.request;

/**
 * Explain: 推送设置
 */
public class PushSetRequest {

	private int startTime;// 提醒开始时间段
	private int endTime;// 提醒结束时间段
	private int isOpen;// 推送开关 0为关闭 1为开启

	public PushSetRequest(int startTime, int endTime, int isOpen) {
		this.startTime = startTime;
		this.endTime = endTime;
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

	public int getIsOpen() {
		return isOpen;
	}

	public void setIsOpen(int isOpen) {
		this.isOpen = isOpen;
	}

}
