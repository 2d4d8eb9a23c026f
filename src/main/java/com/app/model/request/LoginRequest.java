package com.app.model.request;

/**
 * Explain: 登录
 */
public class LoginRequest {

	private String account;// 账号
	private String password;// 密码
	private int type;

	public LoginRequest(String account, String password, int type) {
		this.account = account;
		this.password = password;
		this.type = type;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

}
