package com.app.model.request;

/**
 * Explain: 是否可以关注
 */
public class CanFollowRequest {

	private String uid;// 对方的ID

	public CanFollowRequest(String uid) {
		this.uid = uid;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

}
