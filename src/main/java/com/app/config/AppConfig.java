package com.app.config;

/**
 * 应用的固定配置
 */
public class AppConfig {

	/**
	 * 应用简称: 取不到当前用户时消息数据库以它命名 (与 AAHLApplication 的设置键 "aahl.*" 同名)
	 */
	public static final String appName = "aahl";

	private AppConfig() {
	}
}
