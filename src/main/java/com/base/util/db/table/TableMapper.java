package com.base.util.db.table;

import android.content.ContentValues;
import android.database.Cursor;

import com.base.util.db.sqlite.annotation.Id;
import com.base.util.db.sqlite.annotation.Table;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 实体类与数据库表的对应关系.
 * <p>
 * 表名取自 {@link Table}, 主键取自 {@link Id} 标注的字段(没有时用名为 id 或 _id 的字段).
 * 其余非 static/transient 的字段, 类型为 String、基本类型及其包装类、Date 的, 各对应一列(列名即字段名);
 * 其他类型(对象、列表)不入库, 由调用方自行序列化到字符串字段.
 * 布尔值存为 1/0, Date 存为毫秒数.
 */
public class TableMapper {

	private static final Map<Class<?>, TableMapper> mappers = new HashMap<Class<?>, TableMapper>();

	private final Class<?> type;
	private final String tableName;
	private final Column id;
	private final List<Column> columns;

	/**
	 * 取得实体类对应的表信息(按类缓存)
	 */
	public static TableMapper forClass(Class<?> type) {
		synchronized (mappers) {
			TableMapper mapper = mappers.get(type);
			if (mapper == null) {
				mapper = new TableMapper(type);
				mappers.put(type, mapper);
			}
			return mapper;
		}
	}

	private TableMapper(Class<?> type) {
		this.type = type;
		Table table = type.getAnnotation(Table.class);
		if (table != null && table.name().length() > 0) {
			tableName = table.name();
		} else {
			tableName = type.getName().replace('.', '_').replace('$', '_');
		}

		List<Column> list = new ArrayList<Column>();
		Column idColumn = null;
		Column defaultId = null;
		for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				int mod = field.getModifiers();
				if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()) {
					continue;
				}
				int kind = kindOf(field.getType());
				if (kind == KIND_NONE) {
					continue;
				}
				Id idAnn = field.getAnnotation(Id.class);
				String name = idAnn != null && idAnn.column().length() > 0 ? idAnn.column() : field.getName();
				if (containsColumn(list, name)) {
					continue;// 子类字段优先
				}
				field.setAccessible(true);
				Column column = new Column(field, name, kind);
				list.add(column);
				if (idAnn != null && idColumn == null) {
					idColumn = column;
				} else if (defaultId == null && ("id".equals(name) || "_id".equals(name))) {
					defaultId = column;
				}
			}
		}
		if (idColumn == null) {
			idColumn = defaultId;
		}
		if (idColumn == null) {
			throw new IllegalArgumentException("实体类没有主键(@Id 或 id 字段): " + type.getName());
		}
		list.remove(idColumn);
		list.add(0, idColumn);
		this.id = idColumn;
		this.columns = Collections.unmodifiableList(list);
	}

	private static boolean containsColumn(List<Column> list, String name) {
		for (Column c : list) {
			if (c.name.equalsIgnoreCase(name)) {
				return true;
			}
		}
		return false;
	}

	public String getTableName() {
		return tableName;
	}

	/** 主键列 */
	public Column getId() {
		return id;
	}

	/** 全部列(主键在首位) */
	public List<Column> getColumns() {
		return columns;
	}

	/** 建表语句 */
	public String getCreateSql() {
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"");
		sql.append(tableName).append("\" (");
		for (int i = 0; i < columns.size(); i++) {
			Column c = columns.get(i);
			if (i > 0) {
				sql.append(", ");
			}
			sql.append('"').append(c.name).append("\" ").append(c.getSqlType());
			if (c == id) {
				sql.append(" PRIMARY KEY");
			}
		}
		sql.append(')');
		return sql.toString();
	}

	/**
	 * 实体转为列值; 整数主键为空(0)时不写主键, 由数据库自动生成
	 */
	public ContentValues toValues(Object entity) {
		ContentValues values = new ContentValues();
		for (Column c : columns) {
			Object value = c.get(entity);
			if (c == id && c.isInteger() && isEmptyId(value)) {
				continue;
			}
			c.put(values, value);
		}
		return values;
	}

	/**
	 * 游标当前行转为实体(需要无参构造)
	 */
	@SuppressWarnings("unchecked")
	public <T> T fromCursor(Cursor cursor) {
		try {
			java.lang.reflect.Constructor<?> constructor = type.getDeclaredConstructor();
			constructor.setAccessible(true);
			Object entity = constructor.newInstance();
			for (Column c : columns) {
				int index = cursor.getColumnIndex(c.name);
				if (index >= 0) {
					c.read(entity, cursor, index);
				}
			}
			return (T) entity;
		} catch (Exception e) {
			throw new IllegalStateException("无法创建实体 " + type.getName(), e);
		}
	}

	/** 实体的主键值 */
	public Object getIdValue(Object entity) {
		return id.get(entity);
	}

	/** 写入实体的主键值(按主键字段类型转换) */
	public void setIdValue(Object entity, Object value) {
		id.set(entity, convert(value, id.kind));
	}

	/** 主键值为空: null、空串或数值0 */
	public static boolean isEmptyId(Object value) {
		if (value == null) {
			return true;
		}
		if (value instanceof Number) {
			return ((Number) value).longValue() == 0;
		}
		return value.toString().length() == 0;
	}

	// region 字段类型

	static final int KIND_NONE = 0;
	static final int KIND_STRING = 1;
	static final int KIND_INT = 2;
	static final int KIND_LONG = 3;
	static final int KIND_SHORT = 4;
	static final int KIND_BYTE = 5;
	static final int KIND_BOOLEAN = 6;
	static final int KIND_FLOAT = 7;
	static final int KIND_DOUBLE = 8;
	static final int KIND_CHAR = 9;
	static final int KIND_DATE = 10;

	static int kindOf(Class<?> t) {
		if (t == String.class) return KIND_STRING;
		if (t == int.class || t == Integer.class) return KIND_INT;
		if (t == long.class || t == Long.class) return KIND_LONG;
		if (t == short.class || t == Short.class) return KIND_SHORT;
		if (t == byte.class || t == Byte.class) return KIND_BYTE;
		if (t == boolean.class || t == Boolean.class) return KIND_BOOLEAN;
		if (t == float.class || t == Float.class) return KIND_FLOAT;
		if (t == double.class || t == Double.class) return KIND_DOUBLE;
		if (t == char.class || t == Character.class) return KIND_CHAR;
		if (t == Date.class) return KIND_DATE;
		return KIND_NONE;
	}

	/** 把任意值(如调用方传入的主键)转换成字段类型 */
	static Object convert(Object value, int kind) {
		if (value == null) {
			return null;
		}
		String s = value.toString();
		switch (kind) {
		case KIND_STRING:
			return s;
		case KIND_INT:
			return value instanceof Number ? ((Number) value).intValue() : Integer.valueOf(s);
		case KIND_LONG:
			return value instanceof Number ? ((Number) value).longValue() : Long.valueOf(s);
		case KIND_SHORT:
			return value instanceof Number ? ((Number) value).shortValue() : Short.valueOf(s);
		case KIND_BYTE:
			return value instanceof Number ? ((Number) value).byteValue() : Byte.valueOf(s);
		case KIND_BOOLEAN:
			return value instanceof Boolean ? value : "1".equals(s) || Boolean.parseBoolean(s);
		case KIND_FLOAT:
			return value instanceof Number ? ((Number) value).floatValue() : Float.valueOf(s);
		case KIND_DOUBLE:
			return value instanceof Number ? ((Number) value).doubleValue() : Double.valueOf(s);
		case KIND_CHAR:
			return s.length() > 0 ? s.charAt(0) : null;
		case KIND_DATE:
			return value instanceof Date ? value : new Date(Long.parseLong(s));
		default:
			return value;
		}
	}

	// endregion

	/**
	 * 一列: 字段与列名
	 */
	public static class Column {
		final Field field;
		final String name;
		final int kind;

		Column(Field field, String name, int kind) {
			this.field = field;
			this.name = name;
			this.kind = kind;
		}

		public String getName() {
			return name;
		}

		boolean isInteger() {
			return kind == KIND_INT || kind == KIND_LONG || kind == KIND_SHORT || kind == KIND_BYTE;
		}

		public String getSqlType() {
			switch (kind) {
			case KIND_INT:
			case KIND_LONG:
			case KIND_SHORT:
			case KIND_BYTE:
			case KIND_BOOLEAN:
			case KIND_DATE:
				return "INTEGER";
			case KIND_FLOAT:
			case KIND_DOUBLE:
				return "REAL";
			default:
				return "TEXT";
			}
		}

		Object get(Object entity) {
			try {
				return field.get(entity);
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}

		void set(Object entity, Object value) {
			if (value == null && field.getType().isPrimitive()) {
				return;
			}
			try {
				field.set(entity, value);
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}

		/** 把值转为 SQL 参数(查询条件、主键比较用) */
		public String toSqlArg(Object value) {
			Object v = convert(value, kind);
			if (v instanceof Boolean) {
				return ((Boolean) v) ? "1" : "0";
			}
			if (v instanceof Date) {
				return String.valueOf(((Date) v).getTime());
			}
			return v == null ? null : v.toString();
		}

		void put(ContentValues values, Object value) {
			if (value == null) {
				values.putNull(name);
				return;
			}
			switch (kind) {
			case KIND_INT:
				values.put(name, (Integer) value);
				break;
			case KIND_LONG:
				values.put(name, (Long) value);
				break;
			case KIND_SHORT:
				values.put(name, (Short) value);
				break;
			case KIND_BYTE:
				values.put(name, (Byte) value);
				break;
			case KIND_BOOLEAN:
				values.put(name, ((Boolean) value) ? 1 : 0);
				break;
			case KIND_FLOAT:
				values.put(name, (Float) value);
				break;
			case KIND_DOUBLE:
				values.put(name, (Double) value);
				break;
			case KIND_DATE:
				values.put(name, ((Date) value).getTime());
				break;
			default:
				values.put(name, value.toString());
				break;
			}
		}

		void read(Object entity, Cursor cursor, int index) {
			if (cursor.isNull(index)) {
				set(entity, null);
				return;
			}
			Object value;
			switch (kind) {
			case KIND_INT:
				value = cursor.getInt(index);
				break;
			case KIND_LONG:
				value = cursor.getLong(index);
				break;
			case KIND_SHORT:
				value = cursor.getShort(index);
				break;
			case KIND_BYTE:
				value = (byte) cursor.getInt(index);
				break;
			case KIND_BOOLEAN:
				value = cursor.getInt(index) != 0;
				break;
			case KIND_FLOAT:
				value = cursor.getFloat(index);
				break;
			case KIND_DOUBLE:
				value = cursor.getDouble(index);
				break;
			case KIND_CHAR:
				String s = cursor.getString(index);
				value = s != null && s.length() > 0 ? s.charAt(0) : null;
				break;
			case KIND_DATE:
				value = new Date(cursor.getLong(index));
				break;
			default:
				value = cursor.getString(index);
				break;
			}
			set(entity, value);
		}
	}
}
