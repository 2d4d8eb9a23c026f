package com.app.model.request;

/**
 * Explain: 给对方发消息
 */
public class SendMsgToRequest {

	private String toUid;// 对方的ID
	private String ownerUid;// 自己的ID
	private String content;// 内容
	private String msgType;// 消息类型

	public SendMsgToRequest(String toUid, String ownerUid, String content, String msgType) {
		this.toUid = toUid;
		this.ownerUid = ownerUid;
		this.content = content;
		this.msgType = msgType;
	}

	public String getToUid() {
		return toUid;
	}

	public void setToUid(String toUid) {
		this.toUid = toUid;
	}

	public String getOwnerUid() {
		return ownerUid;
	}

	public void setOwnerUid(String ownerUid) {
		this.ownerUid = ownerUid;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getMsgType() {
		return msgType;
	}

	public void setMsgType(String msgType) {
		this.msgType = msgType;
	}

}
