package com.app.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 问答用户问题
 */
public class QaQuestion implements Serializable {

	private static final long serialVersionUID = -1093807697319095368L;

	private String type;// 问题类型(如 兴趣爱好、个性特征、生活习惯、恋爱情感、价值观)

	private String text;// 问题内容

	private ArrayList<QaAnswer> listQaAnswer;// 备选答案

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public ArrayList<QaAnswer> getListQaAnswer() {
		return listQaAnswer;
	}

	public void setListQaAnswer(ArrayList<QaAnswer> listQaAnswer) {
		this.listQaAnswer = listQaAnswer;
	}
}
