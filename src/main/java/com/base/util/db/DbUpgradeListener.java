package com.base.util.db;

import android.database.sqlite.SQLiteDatabase;

/**
 * 数据库版本变更回调.
 * 打开数据库时, 文件中的版本号与要求的版本号不同就会调用, 之后版本号被设为新版本.
 */
public interface DbUpgradeListener {

	/**
	 * @param db         已打开的数据库
	 * @param oldVersion 文件中的版本
	 * @param newVersion 要求的版本
	 */
	void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
}
