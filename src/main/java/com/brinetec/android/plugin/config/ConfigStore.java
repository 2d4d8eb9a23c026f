package com.brinetec.android.plugin.config;

import android.content.Context;

import org.json.JSONObject;

import java.io.File;

/**
 * 插件配置：插件配置、密钥配置（内存中）与密钥文件位置
 */
public final class ConfigStore {
	private static String appPackage;
	private static String pluginDir;
	private static JSONObject config = new JSONObject();
	private static JSONObject keyConfig;
	private static byte[] dataKey;

	/**
	 * 支付前由插件入口调用
	 * 
	 * @param context
	 *            应用的Context
	 * @param packageName
	 *            调起支付的应用包名
	 */
	public static synchronized void init(Context context, String packageName) {
		appPackage = packageName != null ? packageName : context.getPackageName();
		pluginDir = BrinetecConfig.getPluginDirectory(context.getFilesDir().getAbsolutePath());
	}

	public static synchronized String getAppPackage() {
		return appPackage;
	}

	/** 插件配置（如DnsSwitchTime） */
	public static synchronized JSONObject loadConfig() {
		return config;
	}

	/** 密钥配置（CommPKeyIndex、CommPKey、PinPKeyIndex、PinPKey） */
	public static synchronized JSONObject loadKeyConfig() {
		if (keyConfig == null) {
			keyConfig = new JSONObject();
		}
		return keyConfig;
	}

	/** 保存从密钥文件读出的密钥配置 */
	public static synchronized void saveConfig(JSONObject oKeyConfig) {
		keyConfig = oKeyConfig;
	}

	/** 本次会话使用的数据密钥 */
	public static synchronized void saveDataKey(byte[] key) {
		dataKey = key;
	}

	/** 加密的密钥文件 */
	public static synchronized String keyDataPath() {
		return pluginDir + File.separator + "keyData";
	}

	/** 密钥文件的摘要，用于校验 */
	public static synchronized String keyCheckPath() {
		return pluginDir + File.separator + "keyCheck";
	}
}
