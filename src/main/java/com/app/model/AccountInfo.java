package com.app.model;

import com.base.util.db.sqlite.annotation.Id;
import com.base.util.db.sqlite.annotation.Table;

import java.io.Serializable;

/**
 * 登录过的账号(保存在数据库中)
 */
@Table(name = "db_account_info")
public class AccountInfo implements Serializable {

	private static final long serialVersionUID = -4357371447290318860L;

	@Id(column = "memberId")
	private String memberId;// 用户ID

	private String account;// 账号

	private String password;// 密码

	private String time;// 登录时间

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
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

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
