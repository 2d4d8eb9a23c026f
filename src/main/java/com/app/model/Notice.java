package com.app.model;

import java.io.Serializable;

/**
 * 系统通知
 */
public class Notice implements Serializable {

	private static final long serialVersionUID = 2128146595760449292L;

	private long id;// 通知ID

	private String content;// 内容

	private String time;// 时间

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
