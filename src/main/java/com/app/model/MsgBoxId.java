/*
 * Pairs a message box entry ID with a user ID in a plain bean.
 */
package com.app.model;

public class MsgBoxId {
	private String msgBoxId;//私聊消息的ID
	private String uid;

	public String getMsgBoxId() {
		return msgBoxId;
	}

	public void setMsgBoxId(String msgBoxId) {
		this.msgBoxId = msgBoxId;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

}
