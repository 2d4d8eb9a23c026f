package com.app.model;

import java.io.Serializable;

/**
 * 问答用户的答案
 */
public class QaAnswer implements Serializable {

	private static final long serialVersionUID = -4111218718671103926L;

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
