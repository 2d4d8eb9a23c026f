package com.app.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 注册问答
 */
public class QaInfo implements Serializable {

	private static final long serialVersionUID = 121824386358004445L;

	private String uid;// 提问者ID

	private String headUrl;// 提问者头像

	private String question;// 问题

	private String tag;

	private ArrayList<Answer> listAnswer;// 备选答案

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getHeadUrl() {
		return headUrl;
	}

	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}

	public String getQuestion() {
		return question;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public ArrayList<Answer> getListAnswer() {
		return listAnswer;
	}

	public void setListAnswer(ArrayList<Answer> listAnswer) {
		this.listAnswer = listAnswer;
	}
}
