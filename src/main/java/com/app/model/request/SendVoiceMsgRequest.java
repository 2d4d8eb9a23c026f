package com.app.model.request;

import com.base.util.http.RequestParams;

import java.io.InputStream;

/**
 * Explain: 发送语音消息
 */
public class SendVoiceMsgRequest {

	private long audioTime;// 语音时长
	private String uid;// 对方的ID
	private long length;// 文件大小
	private InputStream file;
	private String suffix;// 文件后缀
	private RequestParams params = null;

	public SendVoiceMsgRequest(long audioTime, String uid, long length,
			InputStream file, String suffix) {
		this.audioTime = audioTime;
		this.uid = uid;
		this.length = length;
		this.file = file;
		this.suffix = suffix;

		if (params == null)
			params = new RequestParams();
		params.addParam("uid", uid);
		params.addParam("audioTime", String.valueOf(audioTime));
		params.addFile("file", file, System.currentTimeMillis() + "." + suffix);
	}

	public long getAudioTime() {
		return audioTime;
	}

	public void setAudioTime(long audioTime) {
		this.audioTime = audioTime;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public long getLength() {
		return length;
	}

	public void setLength(long length) {
		this.length = length;
	}

	public InputStream getFile() {
		return file;
	}

	public void setFile(InputStream file) {
		this.file = file;
	}

	public String getSuffix() {
		return suffix;
	}

	public void setSuffix(String suffix) {
		this.suffix = suffix;
	}

	public RequestParams getParams() {
		return params;
	}

	public void setParams(RequestParams params) {
		this.params = params;
	}
}
