package com.app.model.response;

public class InitAppResponse {

	private int isSucceed;// 是否成功：1成功，0失败
	private String isMobileReg;// 是否手机号注册

	public int getIsSucceed() {
		return isSucceed;
	}

	public void setIsSucceed(int isSucceed) {
		this.isSucceed = isSucceed;
	}

	public String getIsMobileReg() {
		return isMobileReg;
	}

	public void setIsMobileReg(String isMobileReg) {
		this.isMobileReg = isMobileReg;
	}

}
