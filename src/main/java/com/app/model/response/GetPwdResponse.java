package com.app.model.response;

public class GetPwdResponse {

	private String description;// 找回密码说明
	private String number;// 接收短信的号码
	private String content;// 短信内容

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

}
