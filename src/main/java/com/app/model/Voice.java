package com.app.model;

import java.io.Serializable;

/**
 * 上传的语音
 */
public class Voice implements Serializable {

	private static final long serialVersionUID = -2091904870905193988L;

	private String voiceUrl;// 语音url

	public String getVoiceUrl() {
		return voiceUrl;
	}

	public void setVoiceUrl(String voiceUrl) {
		this.voiceUrl = voiceUrl;
	}
}
