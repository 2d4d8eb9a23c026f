package com.app.model;

import java.io.Serializable;

/**
 * 问答记录
 */
public class QaRecord implements Serializable {

	private static final long serialVersionUID = 4098017570772471726L;

	private QaQuestion qaQuestion;// 问题

	private QaAnswer answer;// 我的答案

	public QaQuestion getQaQuestion() {
		return qaQuestion;
	}

	public void setQaQuestion(QaQuestion qaQuestion) {
		this.qaQuestion = qaQuestion;
	}

	public QaAnswer getAnswer() {
		return answer;
	}

	public void setAnswer(QaAnswer answer) {
		this.answer = answer;
	}
}
