package com.app.model.request;

/**
 * Explain: 回答对方的问答题
 */
public class SendQaAnswerRequest {

	private String uid;// 对方的ID
	private String question;// 问题
	private int answerId;// 所选答案的ID

	public SendQaAnswerRequest(String uid, String question, int answerId) {
		this.uid = uid;
		this.question = question;
		this.answerId = answerId;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getQuestion() {
		return question;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	public int getAnswerId() {
		return answerId;
	}

	public void setAnswerId(int answerId) {
		this.answerId = answerId;
	}

}
