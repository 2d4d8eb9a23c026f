/*
 * Pairs one question string with a list of QaInfo entries; both are null until set.
 */
package com.app.model.response;

import com.app.model.QaInfo;

import java.util.ArrayList;

public class GetRegisterQAResponse {
	/**
	 * Plain String with no formatting here; it is shown or compared exactly as received.
	 */
	private String qaQuestion;

	private ArrayList<QaInfo> qaList;

	public String getQaQuestion() {
		return qaQuestion;
	}

	public void setQaQuestion(String qaQuestion) {
		this.qaQuestion = qaQuestion;
	}

	public ArrayList<QaInfo> getQaList() {
		return qaList;
	}

	public void setQaList(ArrayList<QaInfo> qaList) {
		this.qaList = qaList;
	}

}
