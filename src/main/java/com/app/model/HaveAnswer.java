/*
 * Serializable pair of QaAnswer values, taAnswer and myAnswer, each null until set; Message keeps
 * one of these in its haveAnswer field.
 */
package com.app.model;

import java.io.Serializable;

public class HaveAnswer implements Serializable {
	private static final long serialVersionUID = -7720296191381069421L;
	
	private QaAnswer taAnswer;

	private QaAnswer myAnswer;

	public QaAnswer getTaAnswer() {
		return taAnswer;
	}

	public void setTaAnswer(QaAnswer taAnswer) {
		this.taAnswer = taAnswer;
	}

	public QaAnswer getMyAnswer() {
		return myAnswer;
	}

	public void setMyAnswer(QaAnswer myAnswer) {
		this.myAnswer = myAnswer;
	}

}
