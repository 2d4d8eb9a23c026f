/*
 * Stores per-login task state in table db_task, one row per login-time string: a say-hello dialog
 * count, recommended data, the last say-hello time, an exit counter and a see-again flag. Every
 * field is read and written through plain accessors with no logic of their own.
 */
package com.app.model.db;

import com.base.util.db.sqlite.annotation.Id;
import com.base.util.db.sqlite.annotation.Table;

import java.io.Serializable;

@Table(name = "db_task")
public class DBTask implements Serializable {

	/**
	 * Fixed serialization id; if it changes, previously serialized instances no longer
	 * deserialize.
	 */
	private static final long serialVersionUID = -7495790868142747944L;

	/**
	 * Primary key. It defaults to an empty string rather than null when the no-argument
	 * constructor is used.
	 */
	@Id(column = "loginTime")
	private String loginTime = "";// 登录时间
	
	private int showSayHelloDialogCount =0;//记录推荐用户是否已经显示过打招呼提示框;	
	private String sayHelloRecommendData =null;
	private String lastSayHelloTime=null;
	
	/**
	 * Both counters start at 0, and nothing in this class increments them; callers set them
	 * through the setters.
	 */
	private int exitTimes = 0;
	
	private int isSeeAgain = 0;

	public DBTask() {
	}

	public DBTask(String loginTime) {
		this.loginTime = loginTime;

	}

	public String getLoginTime() {
		return loginTime;
	}

	public void setLoginTime(String loginTime) {
		this.loginTime = loginTime;
	}
	
	
	
	public String getSayHelloRecommendData() {
		return sayHelloRecommendData;
	}

	public void setSayHelloRecommendData(String sayHelloRecommendData) {
		this.sayHelloRecommendData = sayHelloRecommendData;
	}

	public String getLastSayHelloTime() {
		return lastSayHelloTime;
	}

	public void setLastSayHelloTime(String lastSayHelloTime) {
		this.lastSayHelloTime = lastSayHelloTime;
	}

	public int getShowSayHelloDialogCount() {
		return showSayHelloDialogCount;
	}

	public void setShowSayHelloDialogCount(int showSayHelloDialogCount) {
		this.showSayHelloDialogCount = showSayHelloDialogCount;
	}

	/**
	 * Static accessor that returns the serialization constant.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

	/**
	 * @return the exitTimes
	 */
	public int getExitTimes() {
		return exitTimes;
	}

	/**
	 * @param exitTimes the exitTimes to set
	 */
	public void setExitTimes(int exitTimes) {
		this.exitTimes = exitTimes;
	}

	public int getIsSeeAgain() {
		return isSeeAgain;
	}

	public void setIsSeeAgain(int isSeeAgain) {
		this.isSeeAgain = isSeeAgain;
	}


	
}
