package com.app.model;

import java.io.Serializable;

/**
 * 用户视频
 */
public class UserVideo implements Serializable {

	private static final long serialVersionUID = -105801345192772543L;

	private String videoUrl;// 视频url

	private String videoImgUrl;// 视频封面url

	public String getVideoUrl() {
		return videoUrl;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	public String getVideoImgUrl() {
		return videoImgUrl;
	}

	public void setVideoImgUrl(String videoImgUrl) {
		this.videoImgUrl = videoImgUrl;
	}
}
