/*
 * Serializable bean of member-centre settings: three validity times kept as strings, two int
 * display flags and an insurance message. Every accessor only reads or writes its own field.
 */
package com.app.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime computes one from the class shape, and any
 * change to its members changes the serialized version.
 */
public class MemberCenterCfg implements Serializable {
	
	private String monthlyValidTime;

	private String vipValidTime;
	
	private String msgHelperValidTime;

	private int isShowMsgHelper;

	private int isShowWelfare;
	
	private String insuranceMsg;

	
	public String getMonthlyValidTime() {
		return monthlyValidTime;
	}

	public void setMonthlyValidTime(String monthlyValidTime) {
		this.monthlyValidTime = monthlyValidTime;
	}

	public String getVipValidTime() {
		return vipValidTime;
	}

	public void setVipValidTime(String vipValidTime) {
		this.vipValidTime = vipValidTime;
	}

	public String getMsgHelperValidTime() {
		return msgHelperValidTime;
	}

	public void setMsgHelperValidTime(String msgHelperValidTime) {
		this.msgHelperValidTime = msgHelperValidTime;
	}

	public int getIsShowMsgHelper() {
		return isShowMsgHelper;
	}

	public void setIsShowMsgHelper(int isShowMsgHelper) {
		this.isShowMsgHelper = isShowMsgHelper;
	}

	public int getIsShowWelfare() {
		return isShowWelfare;
	}
	
	public void setIsShowWelfare(int isShowWelfare) {
		this.isShowWelfare = isShowWelfare;
	}
	
	public String getInsuranceMsg() {
		return insuranceMsg;
	}
	
	public void setInsuranceMsg(String insuranceMsg) {
		this.insuranceMsg = insuranceMsg;
	}
}
