package com.base.util.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.base.util.Logger;
import com.base.util.db.query.QueryResult;
import com.base.util.db.table.TableMapper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 基于 SQLite 的简单 ORM.
 * <p>
 * 实体类用 {@link com.base.util.db.sqlite.annotation.Table} / {@link com.base.util.db.sqlite.annotation.Id} 标注,
 * 表在第一次用到该类时按字段创建(新增的字段自动补列). 同一数据库文件只打开一次, 各线程共用.
 * 版本号变化时回调 {@link DbUpgradeListener}, 没有监听时删除所有表(之后按需重建).
 */
public class DatabaseHelper {

	private static final Map<String, DatabaseHelper> helpers = new HashMap<String, DatabaseHelper>();

	private final String name;
	private final SQLiteDatabase db;
	private final boolean debug;
	/** 已确认存在的表 */
	private final Set<String> checkedTables = new HashSet<String>();

	// region 打开/关闭

	/**
	 * 打开存储卡等指定目录下的数据库
	 *
	 * @param context  上下文
	 * @param dir      数据库所在目录(不存在时创建)
	 * @param dbFile   数据库文件名
	 * @param debug    是否打印SQL
	 * @param version  数据库版本
	 * @param listener 版本变化回调, 可为null
	 */
	public static DatabaseHelper open(Context context, String dir, String dbFile, boolean debug, int version, DbUpgradeListener listener) {
		File folder = new File(dir);
		if (!folder.exists()) {
			folder.mkdirs();
		}
		return open(new File(folder, dbFile), debug, version, listener);
	}

	/**
	 * 打开应用私有目录(databases)下的数据库
	 */
	public static DatabaseHelper open(Context context, String dbFile, boolean debug, int version, DbUpgradeListener listener) {
		File file = context.getDatabasePath(dbFile);
		File folder = file.getParentFile();
		if (folder != null && !folder.exists()) {
			folder.mkdirs();
		}
		return open(file, debug, version, listener);
	}

	private static DatabaseHelper open(File file, boolean debug, int version, DbUpgradeListener listener) {
		String name = baseName(file.getName());
		synchronized (helpers) {
			DatabaseHelper helper = helpers.get(name);
			if (helper != null && helper.db.isOpen() && helper.getPath().equals(file.getPath())) {
				return helper;
			}
			SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
			upgrade(db, version, listener);
			helper = new DatabaseHelper(name, db, debug);
			helpers.put(name, helper);
			return helper;
		}
	}

	private static void upgrade(SQLiteDatabase db, int version, DbUpgradeListener listener) {
		int oldVersion = db.getVersion();
		if (oldVersion == version) {
			return;
		}
		db.beginTransaction();
		try {
			if (oldVersion != 0) {
				if (listener != null) {
					listener.onUpgrade(db, oldVersion, version);
				} else {
					dropAllTables(db);
				}
			}
			db.setVersion(version);
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	private static void dropAllTables(SQLiteDatabase db) {
		List<String> tables = new ArrayList<String>();
		Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name!='sqlite_sequence' AND name NOT LIKE 'android_%'", null);
		try {
			while (cursor.moveToNext()) {
				tables.add(cursor.getString(0));
			}
		} finally {
			cursor.close();
		}
		for (String table : tables) {
			db.execSQL("DROP TABLE IF EXISTS \"" + table + "\"");
		}
	}

	private static String baseName(String name) {
		return name.endsWith(".db") ? name.substring(0, name.length() - 3) : name;
	}

	private DatabaseHelper(String name, SQLiteDatabase db, boolean debug) {
		this.name = name;
		this.db = db;
		this.debug = debug;
	}

	/**
	 * 数据库文件路径
	 */
	public String getPath() {
		return db.getPath();
	}

	/**
	 * 释放名为 name 的数据库(文件名, 可不带 .db): 关闭连接并从已打开列表中移除,
	 * 再次 open 时重新打开. 文件保留.
	 */
	public void deleteDatabase(String name) {
		if (name == null) {
			return;
		}
		DatabaseHelper helper;
		synchronized (helpers) {
			helper = helpers.remove(baseName(name));
		}
		if (helper != null) {
			helper.db.close();
		}
	}

	// endregion

	// region 表

	private TableMapper table(Class<?> type) {
		TableMapper mapper = TableMapper.forClass(type);
		String tableName = mapper.getTableName();
		synchronized (checkedTables) {
			if (!checkedTables.contains(tableName)) {
				createOrAlterTable(mapper);
				checkedTables.add(tableName);
			}
		}
		return mapper;
	}

	private void createOrAlterTable(TableMapper mapper) {
		Set<String> existing = new HashSet<String>();
		Cursor cursor = db.rawQuery("PRAGMA table_info(\"" + mapper.getTableName() + "\")", null);
		try {
			int index = cursor.getColumnIndex("name");
			while (cursor.moveToNext()) {
				existing.add(cursor.getString(index).toLowerCase());
			}
		} finally {
			cursor.close();
		}

		if (existing.isEmpty()) {
			exec(mapper.getCreateSql());
			return;
		}
		// 实体新增了字段: 补列
		for (TableMapper.Column column : mapper.getColumns()) {
			if (!existing.contains(column.getName().toLowerCase())) {
				exec("ALTER TABLE \"" + mapper.getTableName() + "\" ADD COLUMN \"" + column.getName() + "\" " + column.getSqlType());
			}
		}
	}

	private void exec(String sql) {
		if (debug) {
			Logger.debug("DatabaseHelper", sql);
		}
		db.execSQL(sql);
	}

	// endregion

	// region 增改删

	/**
	 * 保存实体: 表中已有相同主键的行时更新, 否则插入.
	 * 主键取实体的主键字段; 实体主键为空时用参数 id(并写回实体).
	 * 整数主键两者都为空时插入并把生成的主键写回实体.
	 *
	 * @param entity 实体
	 * @param id     主键值
	 * @param type   实体类
	 */
	public synchronized void save(Object entity, Object id, Class<?> type) { // 更新与插入之间不让同主键的另一次保存插入
		if (entity == null) {
			return;
		}
		TableMapper mapper = table(type);
		Object key = mapper.getIdValue(entity);
		if (TableMapper.isEmptyId(key) && !TableMapper.isEmptyId(id)) {
			mapper.setIdValue(entity, id);
			key = mapper.getIdValue(entity);
		}

		ContentValues values = mapper.toValues(entity);
		if (debug) {
			Logger.debug("DatabaseHelper", "save " + mapper.getTableName() + " " + values);
		}
		if (!TableMapper.isEmptyId(key)) {
			String where = "\"" + mapper.getId().getName() + "\"=?";
			String[] args = {mapper.getId().toSqlArg(key)};
			if (db.update(quote(mapper), values, where, args) > 0) {
				return;
			}
		}
		long rowId = db.insertOrThrow(quote(mapper), null, values);
		if (TableMapper.isEmptyId(key) && rowId != -1) {
			mapper.setIdValue(entity, rowId);
		}
	}

	/**
	 * 按主键删除
	 */
	public void deleteById(Class<?> type, Object id) {
		TableMapper mapper = table(type);
		String where = "\"" + mapper.getId().getName() + "\"=?";
		int count = db.delete(quote(mapper), where, new String[]{mapper.getId().toSqlArg(id)});
		if (debug) {
			Logger.debug("DatabaseHelper", "deleteById " + mapper.getTableName() + " " + id + " -> " + count);
		}
	}

	/**
	 * 删除库中所有表里主键等于 key 的行(如删除某会员在本库中的全部记录)
	 */
	public void deleteByKey(Object key) {
		if (key == null) {
			return;
		}
		List<String> tables = new ArrayList<String>();
		Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name NOT LIKE 'sqlite_%' AND name NOT LIKE 'android_%'", null);
		try {
			while (cursor.moveToNext()) {
				tables.add(cursor.getString(0));
			}
		} finally {
			cursor.close();
		}
		for (String table : tables) {
			String pk = null;
			int pkCount = 0;
			Cursor info = db.rawQuery("PRAGMA table_info(\"" + table + "\")", null);
			try {
				int nameIndex = info.getColumnIndex("name");
				int pkIndex = info.getColumnIndex("pk");
				while (info.moveToNext()) {
					if (info.getInt(pkIndex) > 0) {
						pk = info.getString(nameIndex);
						pkCount++;
					}
				}
			} finally {
				info.close();
			}
			if (pkCount == 1) {
				int count = db.delete("\"" + table + "\"", "\"" + pk + "\"=?", new String[]{key.toString()});
				if (debug) {
					Logger.debug("DatabaseHelper", "deleteByKey " + table + " " + key + " -> " + count);
				}
			}
		}
	}

	/**
	 * 按条件删除
	 *
	 * @param where SQL条件(不含 where 关键字), 为空时删除全部
	 */
	public void deleteWhere(Class<?> type, String where) {
		TableMapper mapper = table(type);
		String sql = "DELETE FROM " + quote(mapper);
		if (where != null && where.trim().length() > 0) {
			sql += " WHERE " + where;
		}
		exec(sql);
	}

	/**
	 * 清空表
	 */
	public void deleteAll(Class<?> type) {
		deleteWhere(type, null);
	}

	/**
	 * 执行任意SQL
	 */
	public void execSQL(String sql) {
		exec(sql);
	}

	// endregion

	// region 查询

	/**
	 * 按主键查找, 没有时返回null
	 */
	public <T> T findById(Object id, Class<T> type) {
		if (id == null) {
			return null;
		}
		TableMapper mapper = table(type);
		String sql = "SELECT * FROM " + quote(mapper) + " WHERE \"" + mapper.getId().getName() + "\"=? LIMIT 1";
		List<T> list = query(mapper, sql, new String[]{mapper.getId().toSqlArg(id)});
		return list.isEmpty() ? null : list.get(0);
	}

	/**
	 * 全部记录
	 */
	public <T> List<T> findAll(Class<T> type) {
		return findAll(type, null);
	}

	/**
	 * 全部记录, 按 orderBy 排序(如 "time desc")
	 */
	public <T> List<T> findAll(Class<T> type, String orderBy) {
		TableMapper mapper = table(type);
		String sql = "SELECT * FROM " + quote(mapper);
		if (orderBy != null && orderBy.trim().length() > 0) {
			sql += " ORDER BY " + orderBy;
		}
		return query(mapper, sql, null);
	}

	/**
	 * 按条件查询
	 *
	 * @param where SQL条件(不含 where 关键字)
	 */
	public <T> List<T> queryWhere(Class<T> type, String where) {
		TableMapper mapper = table(type);
		String sql = "SELECT * FROM " + quote(mapper);
		if (where != null && where.trim().length() > 0) {
			sql += " WHERE " + where;
		}
		return query(mapper, sql, null);
	}

	/**
	 * 用完整SQL查询实体(结果列按列名对应字段)
	 */
	public <T> List<T> queryRaw(Class<T> type, String sql) {
		return query(table(type), sql, null);
	}

	/**
	 * 用SQL查询非实体数据(如 count(*)), 返回第一行, 没有结果时返回null
	 */
	public QueryResult rawQuery(String sql) {
		if (debug) {
			Logger.debug("DatabaseHelper", sql);
		}
		Cursor cursor = db.rawQuery(sql, null);
		try {
			return cursor.moveToFirst() ? new QueryResult(cursor) : null;
		} finally {
			cursor.close();
		}
	}

	private <T> List<T> query(TableMapper mapper, String sql, String[] args) {
		if (debug) {
			Logger.debug("DatabaseHelper", sql);
		}
		List<T> list = new ArrayList<T>();
		Cursor cursor = db.rawQuery(sql, args);
		try {
			while (cursor.moveToNext()) {
				T entity = mapper.fromCursor(cursor);
				list.add(entity);
			}
		} finally {
			cursor.close();
		}
		return list;
	}

	// endregion

	private static String quote(TableMapper mapper) {
		return "\"" + mapper.getTableName() + "\"";
	}
}
