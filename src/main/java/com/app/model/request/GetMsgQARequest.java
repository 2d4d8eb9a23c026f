package com.app.model.request;

/**
 * Explain: 获取聊天问答
 */
public class GetMsgQARequest {

	private String uid;// 对方的ID

	public GetMsgQARequest(String uid) {
		this.uid = uid;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

}
