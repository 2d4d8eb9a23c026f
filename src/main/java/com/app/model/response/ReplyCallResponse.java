package com.app.model.response;

public class ReplyCallResponse {

	private int isSucceed;// 是否成功：1成功，0失败
	private String msg;// 提示信息
	private String content;// 回复内容
	private int msgCode;// 2时提示用户上传头像

	public int getIsSucceed() {
		return isSucceed;
	}

	public void setIsSucceed(int isSucceed) {
		this.isSucceed = isSucceed;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getMsgCode() {
		return msgCode;
	}

	public void setMsgCode(int msgCode) {
		this.msgCode = msgCode;
	}

}
