/*
 * Holds a preset question and answer, an optional voice URL and two int display flags, as a
 * serializable bean.
 */
package com.app.model;

import java.io.Serializable;

public class QACfg implements Serializable{
	private static final long serialVersionUID = 8343039159517386852L;
	private String question;//预设问题
	private String answer;//预设回复
	/**
	 * Starts at 0, so the popup is off unless set to 1; isShowIntercept also starts at 0 by Java's
	 * default.
	 */
	private int isShowQA = 0;//是否需要发送之后第一次弹出弹窗 0不显示 1显示
	private int isShowIntercept;//是否展示问答界面 0不显示  1显示
	private String voiceUrl;
	
	public String getVoiceUrl() {
		return voiceUrl;
	}
	public void setVoiceUrl(String voiceUrl) {
		this.voiceUrl = voiceUrl;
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
	public int getIsShowQA() {
		return isShowQA;
	}
	public void setIsShowQA(int isShowQA) {
		this.isShowQA = isShowQA;
	}
	public int getIsShowIntercept() {
		return isShowIntercept;
	}
	public void setIsShowIntercept(int isShowIntercept) {
		this.isShowIntercept = isShowIntercept;
	}
}
