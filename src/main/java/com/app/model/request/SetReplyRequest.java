package com.app.model.request;

import com.base.util.http.RequestParams;

import java.io.InputStream;

/**
 * Explain: 设置语音自动回复(无文件时只修改回复类型)
 */
public class SetReplyRequest {

	private int type;// 回复对象 1 所有人 2 部分
	private int duration;// 语音时长
	private InputStream file;
	private String suffix;// 文件后缀
	private long length;// 文件大小
	private RequestParams params = null;

	public SetReplyRequest(int type, int duration, InputStream file,
			String suffix, long length) {
		this.type = type;
		this.duration = duration;
		this.file = file;
		this.suffix = suffix;
		this.length = length;

		if (params == null)
			params = new RequestParams();
		params.addParam("type", String.valueOf(type));
		params.addParam("duration", String.valueOf(duration));
		params.addFile("file", file, System.currentTimeMillis() + "." + suffix);
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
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
