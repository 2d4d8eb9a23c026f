package com.app.model.request;

/**
 * Explain: 发送聊天问答的答案
 */
public class SendMsgAnswerRequest {

	private String uid;// 对方的ID
	private String question;// 问题
	private String answer;// 答案

	public SendMsgAnswerRequest(String uid, String question, String answer) {
		this.uid = uid;
		this.question = question;
		this.answer = answer;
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

	public String getAnswer() {
		return answer;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}

}
