package com.app.model.request;

/**
 * Explain: 关注
 */
public class FollowRequest {

	private String uid;// 对方的ID

	public FollowRequest(String uid) {
		this.uid = uid;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

}
