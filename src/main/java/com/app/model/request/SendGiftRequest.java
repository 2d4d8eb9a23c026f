package com.app.model.request;

/**
 * Explain: 送礼物
 */
public class SendGiftRequest {

	private String userId;// 对方的ID
	private String giftId;// 礼物ID

	public SendGiftRequest(String userId, String giftId) {
		this.userId = userId;
		this.giftId = giftId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getGiftId() {
		return giftId;
	}

	public void setGiftId(String giftId) {
		this.giftId = giftId;
	}

}
