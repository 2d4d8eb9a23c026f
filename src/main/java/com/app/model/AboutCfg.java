/*
 * Serializable bean of about-page settings, holding text, image, expiry and stop-time values; only
 * the welcome image getter does more than return its field.
 */
package com.app.model;

import com.app.AAHLApplication;
import com.base.util.text.StringUtils;

import java.io.Serializable;

public class AboutCfg implements Serializable {

	private static final long serialVersionUID = -607730656040381013L;

	private String securityCenter;// 安全中心
	
	private String helpAnswer;// 帮助中心
	
	private String welcomeImg;
	
	private String expirationTime;//过期时间
	
	private int stopTime;

	public String getSecurityCenter() {
		return securityCenter;
	}

	public void setSecurityCenter(String securityCenter) {
		this.securityCenter = securityCenter;
	}

	public String getHelpAnswer() {
		return helpAnswer;
	}

	public void setHelpAnswer(String helpAnswer) {
		this.helpAnswer = helpAnswer;
	}
	
	/**
	 * Turns a relative image path into an absolute one by prefixing the application's server URL
	 * and a slash, then stores the result back in the field so later calls return it directly. A
	 * blank value, or one whose trimmed text starts with http in any letter case, is returned
	 * unchanged. Example: "img/a.png" becomes the server URL followed by "/img/a.png".
	 */
	public String getWelcomeImg() {
		if (!StringUtils.isBlank(welcomeImg)
				&& !welcomeImg.trim().toLowerCase().startsWith("http")) {
			String url = AAHLApplication.getInstance().getServerUrl();
			welcomeImg = url + "/" + welcomeImg;
		}
		return welcomeImg;
	}
	
	public void setWelcomeImg(String welcomeImg) {
		this.welcomeImg = welcomeImg;
	}
	
	public String getExpirationTime() {
		return expirationTime;
	}
	
	public void setExpirationTime(String expirationTime) {
		this.expirationTime = expirationTime;
	}

	public int getStopTime() {
		return stopTime;
	}

	public void setStopTime(int stopTime) {
		this.stopTime = stopTime;
	}
	
}
