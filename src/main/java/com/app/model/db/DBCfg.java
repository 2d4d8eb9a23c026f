package com.app.model.db;

import com.base.util.db.sqlite.annotation.Id;
import com.base.util.db.sqlite.annotation.Table;

import java.io.Serializable;

/**
 * 数据库中保存的配置项(键值对)
 */
@Table(name = "db_cfg")
public class DBCfg implements Serializable {

	private static final long serialVersionUID = 5203377409836613870L;

	@Id(column = "key")
	private String key;// 配置名

	private String value;// 配置值

	public DBCfg() {
	}

	public DBCfg(String key, String value) {
		this.key = key;
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

}
