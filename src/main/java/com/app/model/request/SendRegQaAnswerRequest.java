package com.app.model.request;

/**
 * Explain: 注册问答回答
 */
public class SendRegQaAnswerRequest {

	private String tag;
	private int answerId;// 答案ID
	private String uid;// 对方的ID
	private int index;// 第几题

	public SendRegQaAnswerRequest(String tag, int answerId, String uid, int index) {
		this.tag = tag;
		this.answerId = answerId;
		this.uid = uid;
		this.index = index;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public int getAnswerId() {
		return answerId;
	}

	public void setAnswerId(int answerId) {
		this.answerId = answerId;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

}
