package com.app.model.request;

/**
 * Explain: 取消拉黑
 */
public class CancelBlackListRequest {

	private String uid;// 对方的ID

	public CancelBlackListRequest(String uid) {
		this.uid = uid;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

}
