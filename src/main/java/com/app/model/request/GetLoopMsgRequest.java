package com.app.model.request;

/**
 * Explain: 轮询新消息
 */
public class GetLoopMsgRequest {

	private int msgType;// 1 前台 2 后台
	private String lastMsgBoxId;// 最后一条聊天的消息ID
	private String lastTime;// 最后一条聊天的发送时间

	public GetLoopMsgRequest(int msgType, String lastMsgBoxId, String lastTime) {
		this.msgType = msgType;
		this.lastMsgBoxId = lastMsgBoxId;
		this.lastTime = lastTime;
	}

	public int getMsgType() {
		return msgType;
	}

	public void setMsgType(int msgType) {
		this.msgType = msgType;
	}

	public String getLastMsgBoxId() {
		return lastMsgBoxId;
	}

	public void setLastMsgBoxId(String lastMsgBoxId) {
		this.lastMsgBoxId = lastMsgBoxId;
	}

	public String getLastTime() {
		return lastTime;
	}

	public void setLastTime(String lastTime) {
		this.lastTime = lastTime;
	}

}
