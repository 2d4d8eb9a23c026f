package com.app.model.request;

/**
 * Explain: 回复招呼(自我介绍)
 */
public class ReplyCallRequest {

	private String uid;// 对方的ID

	public ReplyCallRequest(String uid) {
		this.uid = uid;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

}
