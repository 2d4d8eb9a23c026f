package com.app.model.request;

/**
 * Explain: 设置预设问答(模板)
 */
public class SetQAV2Request {

	private int questionType;// 问题类型
	private int questionId;// 问题ID

	public SetQAV2Request(int questionType, int questionId) {
		this.questionType = questionType;
		this.questionId = questionId;
	}

	public int getQuestionType() {
		return questionType;
	}

	public void setQuestionType(int questionType) {
		this.questionType = questionType;
	}

	public int getQuestionId() {
		return questionId;
	}

	public void setQuestionId(int questionId) {
		this.questionId = questionId;
	}

}
