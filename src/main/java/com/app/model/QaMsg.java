package com.app.model;

import java.io.Serializable;

/**
 * 问答消息
 */
public class QaMsg implements Serializable {

	private static final long serialVersionUID = -448865743716685562L;

	private int type;// 1文字 2语音

	private String msg;// 内容

	private String time;// 时间

	private String audioUrl;// 语音url

	private long auidoTime;// 语音时长

	private String qHit;// 提示

	private UserBase userBase;// 发送者

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getAudioUrl() {
		return audioUrl;
	}

	public void setAudioUrl(String audioUrl) {
		this.audioUrl = audioUrl;
	}

	public long getAuidoTime() {
		return auidoTime;
	}

	public void setAuidoTime(long auidoTime) {
		this.auidoTime = auidoTime;
	}

	public String getqHit() {
		return qHit;
	}

	public void setqHit(String qHit) {
		this.qHit = qHit;
	}

	public UserBase getUserBase() {
		return userBase;
	}

	public void setUserBase(UserBase userBase) {
		this.userBase = userBase;
	}
}
