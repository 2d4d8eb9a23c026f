package com.app.model.request;

/**
 * Explain: 自定义招呼语
 */
public class SetSayHelloRequest {

	private String content;// 内容

	public SetSayHelloRequest(String content) {
		this.content = content;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

}
