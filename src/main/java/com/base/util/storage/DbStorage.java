package com.base.util.storage;

import com.base.util.file.PathConfig;

/**
 * 数据库文件的存储位置.
 */
public class DbStorage {

	/** 数据库文件在存储卡上的目录(相对存储卡根目录) */
	public static final String directory = PathConfig.rootDir + "db/";
}
