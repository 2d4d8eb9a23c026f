/*
 * Packs a name, a card number and an uploaded stream into a RequestParams built in the
 * constructor, keeping name and card number as fields too. The constructor is where params gets
 * filled: two text parameters, then one file part named from the clock and the given suffix.
 * Callers then read getParams() to send the request.
 */
package com.app.model.request;

import com.base.util.http.RequestParams;

import java.io.InputStream;

public class VerifyServicemanRequest {

	private String name;
	private String cardNo;
	private String suffix;
	private InputStream file;
	private RequestParams params = null;

	public VerifyServicemanRequest(String name, String cardNo,
			InputStream file, String suffix) {
		super();
		this.name = name;
		this.cardNo = cardNo;

		// The field initializer has just set params to null, so this branch always runs and each
		// instance gets its own fresh RequestParams.
		if (params == null)
			params = new RequestParams();
		params.addParam("name", name);
		params.addParam("cardNo", cardNo);
		// The upload name is the current time in milliseconds, a dot and the suffix, so suffix
		// "jpg" at time 12345 gives "12345.jpg"; a null suffix yields "12345.null".
		params.addFile("file", file, System.currentTimeMillis() + "." + suffix);
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public String getSuffix() {
		return suffix;
	}

	public void setSuffix(String suffix) {
		this.suffix = suffix;
	}

	public InputStream getFile() {
		return file;
	}

	public void setFile(InputStream file) {
		this.file = file;
	}

	/**
	 * Returns the parameter set built in the constructor, or whatever setParams last stored, which
	 * may be null.
	 */
	public RequestParams getParams() {
		return params;
	}

	public void setParams(RequestParams params) {
		this.params = params;
	}
}
