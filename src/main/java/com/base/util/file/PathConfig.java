package com.base.util.file;

import com.base.config.BaseConfig;

/**
 * 文件路径配置.
 */
public class PathConfig {
	// 程序存储目录
	public static final String rootDir = "/" + BaseConfig.appDirName + "/";
}
