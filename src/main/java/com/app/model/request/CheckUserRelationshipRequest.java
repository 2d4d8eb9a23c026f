package com.app.model.request;

/**
 * Explain: 检查与对方的聊天关系
 */
public class CheckUserRelationshipRequest {

	private String uid;// 对方的ID

	public CheckUserRelationshipRequest(String uid) {
		this.uid = uid;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

}
