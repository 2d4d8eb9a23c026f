/*
 * Builds a multipart upload. The constructor maps type to isMain, then fills a new RequestParams
 * with isMain and the file stream under a name that starts with a timestamp. getParams and
 * getHttpRequestParams return the same object.
 */
package com.app.model.request;

import com.base.util.http.RequestParams;

import java.io.InputStream;

public class UploadImgRequest {
	public UploadImgRequest(int type, InputStream file, String fileName) {

		// Type 1 is sent as 3, and any other value passes through unchanged; for example, 2 stays
		// 2.
		isMain = type == 1 ? 3 : type;
		this.file = file;
		this.fileName = fileName;
		// Field initializers run before the constructor body, so params is null at this point and
		// a new RequestParams is created every time.
		if (params == null) {
			params = new RequestParams();
		}
		params.addParam("isMain", String.valueOf(isMain));
		// The upload name is the current milliseconds, a dot, then fileName. For example, fileName
		// "jpg" at clock 1000 gives "1000.jpg".
		params.addFile("file", file, System.currentTimeMillis() + "." + fileName);
	}

	private int isMain;// 头像模式
	private InputStream file;
	private String fileName;
	private RequestParams params = null;

	public int getIsMain() {
		return isMain;
	}

	/**
	 * The setters change only the fields; params keeps the values added by the constructor.
	 */
	public void setIsMain(int isMain) {
		this.isMain = isMain;
	}

	public InputStream getFile() {
		return file;
	}

	public void setFile(InputStream file) {
		this.file = file;
	}

	public RequestParams getParams() {
		return params;
	}

	public void setParams(RequestParams params) {
		this.params = params;
	}

	public RequestParams getHttpRequestParams() {
		return params;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}


}
