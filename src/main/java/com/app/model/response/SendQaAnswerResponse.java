package com.app.model.response;

import com.app.model.HaveAnswer;

import java.io.Serializable;

public class SendQaAnswerResponse implements Serializable {

	private static final long serialVersionUID = -3371829014527756042L;

	private HaveAnswer haveAnswer;// 双方的答案

	public HaveAnswer getHaveAnswer() {
		return haveAnswer;
	}

	public void setHaveAnswer(HaveAnswer haveAnswer) {
		this.haveAnswer = haveAnswer;
	}

}
