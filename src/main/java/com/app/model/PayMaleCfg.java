/*
 * Groups settings for male users: a message dialog count, three DialogCfg objects for
 * greeting-related dialogs and a sample greeting text. Because the class is serializable, each
 * DialogCfg it holds must itself be serializable, or Java serialization throws
 * NotSerializableException.
 */
package com.app.model;

import java.io.Serializable;

/**
 * 男用户的配置信息
 */

public class PayMaleCfg implements Serializable{
	private static final long serialVersionUID = -8579863523296021859L;
	private int msgDialogNum;
	/**
	 * These references start null and stay null until set, so readers must check for null.
	 */
	private DialogCfg noSayHiDialogCfg;
	private DialogCfg moreMsgDialogCfg;
	private DialogCfg sayHiDialogCfg;
	private String customSayHiSample;

	public int getMsgDialogNum() {
		return msgDialogNum;
	}

	public void setMsgDialogNum(int msgDialogNum) {
		this.msgDialogNum = msgDialogNum;
	}

	public DialogCfg getNoSayHiDialogCfg() {
		return noSayHiDialogCfg;
	}

	public void setNoSayHiDialogCfg(DialogCfg noSayHiDialogCfg) {
		this.noSayHiDialogCfg = noSayHiDialogCfg;
	}

	public DialogCfg getMoreMsgDialogCfg() {
		return moreMsgDialogCfg;
	}

	public void setMoreMsgDialogCfg(DialogCfg moreMsgDialogCfg) {
		this.moreMsgDialogCfg = moreMsgDialogCfg;
	}

	public DialogCfg getSayHiDialogCfg() {
		return sayHiDialogCfg;
	}

	public void setSayHiDialogCfg(DialogCfg sayHiDialogCfg) {
		this.sayHiDialogCfg = sayHiDialogCfg;
	}

	public String getCustomSayHiSample() {
		return customSayHiSample;
	}

	public void setCustomSayHiSample(String customSayHiSample) {
		this.customSayHiSample = customSayHiSample;
	}

}
