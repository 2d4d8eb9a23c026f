package com.app.db;

import com.app.model.db.DBCfg;

/**
 * 保存数据库配置线程
 */
class SaveDbCfgRunnable implements Runnable {

 	final MessageCache manager;
 	final String key;
 	final String value;

    SaveDbCfgRunnable(MessageCache manager, String key, String value) {
		this.manager = manager;
		this.key = key;
		this.value = value;
	}

    @Override
    public void run() {
        //创建
        DBCfg dbCfg = new DBCfg(key, value);
        //保存
        MessageCache.database.save(dbCfg, dbCfg.getKey(), DBCfg.class);
    }
}
