package com.app.model.request;

/**
 * Explain: 索要照片
 */
public class AskForPhotosRequest {

	private String uid;// 对方的ID

	public AskForPhotosRequest(String uid) {
		this.uid = uid;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

}
