package com.base.util.db.query;

import android.database.Cursor;

import java.util.HashMap;
import java.util.Map;

/**
 * 一条查询结果(列名到值), 用于 count(*) 之类不对应实体的查询.
 */
public class QueryResult {

	private final Map<String, Object> values = new HashMap<String, Object>();

	/**
	 * 读取游标当前行的所有列
	 */
	public QueryResult(Cursor cursor) {
		int count = cursor.getColumnCount();
		for (int i = 0; i < count; i++) {
			String name = cursor.getColumnName(i);
			switch (cursor.getType(i)) {
			case Cursor.FIELD_TYPE_INTEGER:
				values.put(name, cursor.getLong(i));
				break;
			case Cursor.FIELD_TYPE_FLOAT:
				values.put(name, cursor.getDouble(i));
				break;
			case Cursor.FIELD_TYPE_BLOB:
				values.put(name, cursor.getBlob(i));
				break;
			case Cursor.FIELD_TYPE_NULL:
				values.put(name, null);
				break;
			default:
				values.put(name, cursor.getString(i));
				break;
			}
		}
	}

	/**
	 * 按列名取整数值, 列不存在或为空时返回0
	 */
	public int getInt(String column) {
		Object value = values.get(column);
		if (value instanceof Number) {
			return ((Number) value).intValue();
		}
		if (value instanceof String) {
			try {
				return Integer.parseInt(((String) value).trim());
			} catch (NumberFormatException e) {
				return 0;
			}
		}
		return 0;
	}
}
