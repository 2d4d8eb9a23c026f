package com.app.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 问答模板
 */
public class QaTemplate implements Serializable {

	private static final long serialVersionUID = 2124598943366912297L;

	private String question;// 问题

	private ArrayList<String> listAnswer;// 答案列表

	public String getQuestion() {
		return question;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	public ArrayList<String> getListAnswer() {
		return listAnswer;
	}

	public void setListAnswer(ArrayList<String> listAnswer) {
		this.listAnswer = listAnswer;
	}
}
