package com.app.model.request;

/**
 * Explain: 记录消息已读
 */
public class RecordMsgReadRequest {

	private String uid;// 对方的ID

	public RecordMsgReadRequest(String uid) {
		this.uid = uid;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

}
