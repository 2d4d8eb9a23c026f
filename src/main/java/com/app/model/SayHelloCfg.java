package com.app.model;

import java.io.Serializable;

/**
 * 打招呼语句配置
 */
public class SayHelloCfg implements Serializable {

	private static final long serialVersionUID = 3955406654252131267L;

	private String content;// 打招呼内容

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
