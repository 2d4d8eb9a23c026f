package com.app.model;

import java.io.Serializable;

/**
 * 回复配置
 */
public class ReplyCfg implements Serializable {

	private static final long serialVersionUID = 1976540767422102772L;

	private int type;// 回复类型

	private String voiceUrl;// 语音url

	private long voiceTime;// 语音时长

	private int noImgUploadVoice;

	private int photoVoice;

	private int sendMessageVoice;

	private int matchmakerUploadVoice;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getVoiceUrl() {
		return voiceUrl;
	}

	public void setVoiceUrl(String voiceUrl) {
		this.voiceUrl = voiceUrl;
	}

	public long getVoiceTime() {
		return voiceTime;
	}

	public void setVoiceTime(long voiceTime) {
		this.voiceTime = voiceTime;
	}

	public int getNoImgUploadVoice() {
		return noImgUploadVoice;
	}

	public void setNoImgUploadVoice(int noImgUploadVoice) {
		this.noImgUploadVoice = noImgUploadVoice;
	}

	public int getPhotoVoice() {
		return photoVoice;
	}

	public void setPhotoVoice(int photoVoice) {
		this.photoVoice = photoVoice;
	}

	public int getSendMessageVoice() {
		return sendMessageVoice;
	}

	public void setSendMessageVoice(int sendMessageVoice) {
		this.sendMessageVoice = sendMessageVoice;
	}

	public int getMatchmakerUploadVoice() {
		return matchmakerUploadVoice;
	}

	public void setMatchmakerUploadVoice(int matchmakerUploadVoice) {
		this.matchmakerUploadVoice = matchmakerUploadVoice;
	}
}
