package com.app.model.request;

/**
 * Explain: 设为头像
 */
public class SetHeadImgRequest {

	private String imgId;// 照片ID

	public SetHeadImgRequest(String imgId) {
		this.imgId = imgId;
	}

	public String getImgId() {
		return imgId;
	}

	public void setImgId(String imgId) {
		this.imgId = imgId;
	}

}
