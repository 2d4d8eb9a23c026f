package com.app.model.response;

public class GetShowGiftInfoResponse {

	private int isSucceed;// 是否成功：1成功，0失败
	private String imageUrl;// 礼物图片
	private String title;// 礼物名称

	public int getIsSucceed() {
		return isSucceed;
	}

	public void setIsSucceed(int isSucceed) {
		this.isSucceed = isSucceed;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
