package com.app.model.request;

/**
 * Explain: 修改密码 (/setting/modifyPwd)
 */
public class ModifyPwdRequest {

	private String oldPwd;// 原密码
	private String newPwd;// 新密码

	public ModifyPwdRequest(String oldPwd, String newPwd) {
		this.oldPwd = oldPwd;
		this.newPwd = newPwd;
	}

	public String getOldPwd() {
		return oldPwd;
	}

	public void setOldPwd(String oldPwd) {
		this.oldPwd = oldPwd;
	}

	public String getNewPwd() {
		return newPwd;
	}

	public void setNewPwd(String newPwd) {
		this.newPwd = newPwd;
	}

}
