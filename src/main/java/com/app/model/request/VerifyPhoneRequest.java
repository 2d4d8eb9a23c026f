package com.app.model.request;

/**
 * Explain: 手机认证
 */
public class VerifyPhoneRequest {

	private String mobile;// 手机号
	private String verifyCode;// 验证码
	private int cmd;

	public VerifyPhoneRequest(String mobile, String verifyCode, int cmd) {
		this.mobile = mobile;
		this.verifyCode = verifyCode;
		this.cmd = cmd;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getVerifyCode() {
		return verifyCode;
	}

	public void setVerifyCode(String verifyCode) {
		this.verifyCode = verifyCode;
	}

	public int getCmd() {
		return cmd;
	}

	public void setCmd(int cmd) {
		this.cmd = cmd;
	}

}
