package com.app.model.request;

/**
 * Explain: 上传推送令牌
 */
public class UploadTokenRequest {

	private String token;// 推送令牌
	private int type;// 1 信鸽
	private int errCode;// 注册错误码
	private String errMsg;// 注册错误信息

	public UploadTokenRequest(String token, int type, int errCode, String errMsg) {
		this.token = token;
		this.type = type;
		this.errCode = errCode;
		this.errMsg = errMsg;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getErrCode() {
		return errCode;
	}

	public void setErrCode(int errCode) {
		this.errCode = errCode;
	}

	public String getErrMsg() {
		return errMsg;
	}

	public void setErrMsg(String errMsg) {
		this.errMsg = errMsg;
	}

}
