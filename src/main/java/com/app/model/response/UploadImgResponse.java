package com.app.model.response;

import com.app.model.Image;

public class UploadImgResponse {

	private Image image;// 上传后的图片

	public Image getImage() {
		return image;
	}

	public void setImage(Image image) {
		this.image = image;
	}

}
