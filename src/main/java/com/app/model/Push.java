package com.app.model;

import java.io.Serializable;

/**
 * 信鸽透传消息内容
 */
public class Push implements Serializable {

	private static final long serialVersionUID = 1416544981718947918L;

	private String pushMsgId;// 推送消息ID

	private int msgType;// 消息类型

	private String sendUserId;// 发送者ID

	private String receiUserId;// 接收者ID

	private String title;// 标题

	private String text;// 内容

	private String url;// 链接

	private String nickName;// 昵称

	public String getPushMsgId() {
		return pushMsgId;
	}

	public void setPushMsgId(String pushMsgId) {
		this.pushMsgId = pushMsgId;
	}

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

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
}
