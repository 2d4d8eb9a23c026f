package com.app.model.response;

public class SendVoiceMsgResponse {

	private int isSucceed;// 是否成功：1成功，0失败
	private String msg;// 提示信息
	private int errType;// 错误类型
	private String url;// 升级会员链接

	public int getIsSucceed() {
		return isSucceed;
	}

	public void setIsSucceed(int isSucceed) {
		this.isSucceed = isSucceed;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public int getErrType() {
		return errType;
	}

	public void setErrType(int errType) {
		this.errType = errType;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
