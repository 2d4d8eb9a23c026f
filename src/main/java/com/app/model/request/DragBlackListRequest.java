package com.app.model.request;

/**
 * Explain: 拉黑
 */
public class DragBlackListRequest {

	private String uid;// 对方的ID

	public DragBlackListRequest(String uid) {
		this.uid = uid;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

}
