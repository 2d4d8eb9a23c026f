/*
 * Holds a set of purchase and help page URLs as serializable strings, each with a getter and a
 * setter. Some fields are declared between the accessors instead of at the top; in Java that
 * placement changes nothing.
 */
package com.app.model;

import java.io.Serializable;

public class PayUrlCfg  implements Serializable{
	/**
	 * Kept fixed so that data serialized before a field was added still loads, with the new field
	 * left null.
	 */
	private static final long serialVersionUID = 3659402009306826483L;
	/**
	 * Every URL is null until its setter runs; no getter supplies a fallback.
	 */
	private String buyBeanUrl;
	private String buyVipUrl;
	private String buyMonthlyUrl;
	private String buyServiceUrl;
	private String userStateUrl;
	private String buyDiamondUrl;
	public String getBuyDiamondUrl() {
		return buyDiamondUrl;
	}
	public void setBuyDiamondUrl(String buyDiamondUrl) {
		this.buyDiamondUrl = buyDiamondUrl;
	}
	public String getUserStateUrl() {
		return userStateUrl;
	}
	public void setUserStateUrl(String userStateUrl) {
		this.userStateUrl = userStateUrl;
	}
	/**
	 * Declared among the methods, like buyInsuranceUrl, oneYuanBuyUrl, showContactBuyUrl,
	 * buyMsgHelp and buyWelfare below; each is an ordinary instance field.
	 */
	private String simpleInfoUrl;//简介页面地址
 
	public String getBuyServiceUrl() {
		return buyServiceUrl;
	}
	public void setBuyServiceUrl(String buyServiceUrl) {
		this.buyServiceUrl = buyServiceUrl;
	}
	public String getBuyBeanUrl() {
		return buyBeanUrl;
	}
	public void setBuyBeanUrl(String buyBeanUrl) {
		this.buyBeanUrl = buyBeanUrl;
	}
	public String getBuyVipUrl() {
		return buyVipUrl;
	}
	public void setBuyVipUrl(String buyVipUrl) {
		this.buyVipUrl = buyVipUrl;
	}
	public String getBuyMonthlyUrl() {
		return buyMonthlyUrl;
	}
	public void setBuyMonthlyUrl(String buyMonthlyUrl) {
		this.buyMonthlyUrl = buyMonthlyUrl;
	}
	public String getSimpleInfoUrl() {
		return simpleInfoUrl;
	}
	public void setSimpleInfoUrl(String simpleInfoUrl) {
		this.simpleInfoUrl = simpleInfoUrl;
	}
	private String buyInsuranceUrl;
	public String getBuyInsuranceUrl() {
		return buyInsuranceUrl;
	}
	public void setBuyInsuranceUrl(String buyInsuranceUrl) {
		this.buyInsuranceUrl = buyInsuranceUrl;
	}
	private String oneYuanBuyUrl;//1元购购买地址
	
	public String getOneYuanBuyUrl() {
		return oneYuanBuyUrl;
	}
	public void setOneYuanBuyUrl(String oneYuanBuyUrl) {
		this.oneYuanBuyUrl = oneYuanBuyUrl;
	}
	private String showContactBuyUrl;
	public String getShowContactBuyUrl() {
		return showContactBuyUrl;
	}
	public void setShowContactBuyUrl(String showContactBuyUrl) {
		this.showContactBuyUrl = showContactBuyUrl;
	}
	private String buyMsgHelp;//帮助页面
	public String getBuyMsgHelp() {
		return buyMsgHelp;
	}
	public void setBuyMsgHelp(String buyMsgHelp) {
		this.buyMsgHelp = buyMsgHelp;
	}
	private String buyWelfare;//福利
	public String getBuyWelfare() {
		return buyWelfare;
	}
	public void setBuyWelfare(String buyWelfare) {
		this.buyWelfare = buyWelfare;
	}
}
