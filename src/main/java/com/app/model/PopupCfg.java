/*
 * Holds the settings for the greeting popup: whether it is shown, the most times it may appear and
 * the interval between showings.
 */
package com.app.model;

import java.io.Serializable;

/**
 * 弹窗配置
 */
public class PopupCfg implements Serializable{
	
	private static final long serialVersionUID = -4769468538711187210L;
	
	/**
	 * Only 1 and 0 are described; any int is stored unchecked, and a new instance starts at 0.
	 */
	private int isShowSayHelloDialog;//是否弹窗，1为弹，0为不弹
	private int maxSayHelloCount;//最大弹窗数量
	/**
	 * Its unit is not given here, so callers must agree on it.
	 */
	private int showPopupInterval;//弹窗间隔

	public int getIsShowSayHelloDialog() {
		return isShowSayHelloDialog;
	}

	public void setIsShowSayHelloDialog(int isShowSayHelloDialog) {
		this.isShowSayHelloDialog = isShowSayHelloDialog;
	}

	public int getMaxSayHelloCount() {
		return maxSayHelloCount;
	}

	public void setMaxSayHelloCount(int maxSayHelloCount) {
		this.maxSayHelloCount = maxSayHelloCount;
	}

	public int getShowPopupInterval() {
		return showPopupInterval;
	}

	public void setShowPopupInterval(int showPopupInterval) {
		this.showPopupInterval = showPopupInterval;
	}
	
}
