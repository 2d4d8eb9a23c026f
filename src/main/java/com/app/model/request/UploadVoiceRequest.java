package com.app.model.request;

import com.base.util.http.RequestParams;

import java.io.InputStream;

/**
 * Explain: 上传语音(个人空间语音介绍)
 */
public class UploadVoiceRequest {

	private int duration;// 语音时长
	private InputStream file;
	private String suffix;// 文件后缀
	private long length;// 文件大小
	private RequestParams params = null;

	public UploadVoiceRequest(int duration, InputStream file, String suffix,
			long length) {
		this.duration = duration;
		this.file = file;
		this.suffix = suffix;
		this.length = length;

		if (params == null)
			params = new RequestParams();
		params.addParam("duration", String.valueOf(duration));
		params.addFile("file", file, System.currentTimeMillis() + "." + suffix);
	}

	public int getDuration() {
		return duration;
	}

	public void setDuration(int duration) {
		this.duration = duration;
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

	public long getLength() {
		return length;
	}

	public void setLength(long length) {
		this.length = length;
	}

	public RequestParams getParams() {
		return params;
	}

	public void setParams(RequestParams params) {
		this.params = params;
	}
}
