package com.app.model.request;

/**
 * Explain: 设置预设问答
 */
public class SetQARequest {

	private String question;// 预设问题
	private String answer;// 预设回复

	public SetQARequest(String question, String answer) {
		this.question = question;
		this.answer = answer;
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
