package com.app.model;

import java.io.Serializable;

/**
 * 注册问答的备选答案
 */
public class Answer implements Serializable {

	private static final long serialVersionUID = -3868205600873581565L;

	private int id;// 答案ID

	private String text;// 答案内容

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
}
