package com.app.model;

import java.io.Serializable;

/**
 * 收到/送出的礼物
 */
public class MyGift implements Serializable {

	private static final long serialVersionUID = 3469415493385080070L;

	private String giftName;// 礼物名称

	private String imageUrl;// 礼物图片

	private int num;// 数量

	public String getGiftName() {
		return giftName;
	}

	public void setGiftName(String giftName) {
		this.giftName = giftName;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}
}
