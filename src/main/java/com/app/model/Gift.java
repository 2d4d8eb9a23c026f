package com.app.model;

import java.io.Serializable;

/**
 * 礼物
 */
public class Gift implements Serializable {

	private static final long serialVersionUID = -146920086042626641L;

	private String id;// 礼物ID

	private String giftName;// 礼物名称

	private String imageUrl;// 礼物图片

	private int cost;// 价格

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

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

	public int getCost() {
		return cost;
	}

	public void setCost(int cost) {
		this.cost = cost;
	}
}
