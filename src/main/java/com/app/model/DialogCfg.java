package com.app.model;

import java.io.Serializable;

/**
 * 弹窗配置
 */
public class DialogCfg implements Serializable {

	private static final long serialVersionUID = 3039827572468767440L;

	private String title;// 标题

	private String text;// 内容

	private String btnText;// 按钮文字

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getBtnText() {
		return btnText;
	}

	public void setBtnText(String btnText) {
		this.btnText = btnText;
	}
}
