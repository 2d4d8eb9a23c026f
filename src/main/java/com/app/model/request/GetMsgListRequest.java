package com.app.model.request;

/**
 * Explain: 聊天消息列表
 */
public class GetMsgListRequest {

	private int from;// 1 解锁消息
	private String uid;// 对方的ID
	private String lastMsgId;// 已有的最后一条消息ID

	public GetMsgListRequest(int from, String uid, String lastMsgId) {
		this.from = from;
		this.uid = uid;
		this.lastMsgId = lastMsgId;
	}

	public int getFrom() {
		return from;
	}

	public void setFrom(int from) {
		this.from = from;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getLastMsgId() {
		return lastMsgId;
	}

	public void setLastMsgId(String lastMsgId) {
		this.lastMsgId = lastMsgId;
	}

}
