package com.app.model.response;

public class SetQAV2Response {

	private int isSucceed;// 是否成功：1成功，0失败
	private String voiceUrl;// 回答的语音地址

	public int getIsSucceed() {
		return isSucceed;
	}

	public void setIsSucceed(int isSucceed) {
		this.isSucceed = isSucceed;
	}

	public String getVoiceUrl() {
		return voiceUrl;
	}

	public void setVoiceUrl(String voiceUrl) {
		this.voiceUrl = voiceUrl;
	}

}
