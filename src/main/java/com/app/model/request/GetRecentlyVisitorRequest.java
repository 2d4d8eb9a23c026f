package com.app.model.request;

/**
 * Explain: 最近访客/聊天
 */
public class GetRecentlyVisitorRequest {

	private String uid;// 对方的ID
	private int type;// 1 访客 2 聊天

	public GetRecentlyVisitorRequest(String uid, int type) {
		this.uid = uid;
		this.type = type;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

}
