package com.app.model.request;

/**
 * Explain: 删除照片
 */
public class DeleteImgRequest {

	private String imgId;// 照片ID

	public DeleteImgRequest(String imgId) {
		this.imgId = imgId;
	}

	public String getImgId() {
		return imgId;
	}

	public void setImgId(String imgId) {
		this.imgId = imgId;
	}

}
