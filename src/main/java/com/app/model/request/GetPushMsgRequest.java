/*
 * Request body for fetching a push message. It carries sender and receiver ids, a message type, a
 * second type, a push message id and a tag. One constructor sets them all, and each has a getter
 * and setter.
 */
package com.app.model.request;

public class GetPushMsgRequest {

	private int msgType;

	public int getMsgType() {
		return msgType;
	}

	public void setMsgType(int msgType) {
		this.msgType = msgType;
	}

	public String getSendUserId() {
		return sendUserId;
	}

	public void setSendUserId(String sendUserId) {
		this.sendUserId = sendUserId;
	}

	public String getReceiUserId() {
		return receiUserId;
	}

	public void setReceiUserId(String receiUserId) {
		this.receiUserId = receiUserId;
	}

	private String sendUserId;
	private String receiUserId;
	
	
	private String pushMsgId;
	private String tag;
	private int type;

	/**
	 * The parameter order is sender, receiver, msgType, type, pushMsgId, tag. Because msgType and
	 * type are both int, swapping them still compiles.
	 */
	public GetPushMsgRequest(String sendUserId, String receiUserId, int msgType,
			int type, String pushMsgId, String tag) {
		this.msgType = msgType;
		this.type = type;
		this.pushMsgId = pushMsgId;
		this.tag = tag;
		this.sendUserId = sendUserId;
		this.receiUserId = receiUserId;
	}

	public String getPushMsgId() {
		return pushMsgId;
	}

	public void setPushMsgId(String pushMsgId) {
		this.pushMsgId = pushMsgId;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

}
