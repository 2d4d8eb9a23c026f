package com.app.model.response;

/**
 * 修改密码（/setting/modifyPwd）的回应
 */
public class ModifyPwdResponse {

	private int isSucceed;// 是否成功：1成功，0失败
	private String msg;// 提示信息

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

}
