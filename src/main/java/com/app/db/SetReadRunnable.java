package com.app.db;

import com.app.model.db.DBCfg;

/**
 * 保存配置; 键值为 null 时删除该配置
 */
class SetReadRunnable implements Runnable {

    final MessageCache manager;
    final String key;
    final String value;

    SetReadRunnable(MessageCache manager, String key, String value) {
        this.manager = manager;
        this.key = key;
        this.value = value;
    }

    @Override
    public void run() {
        if (key == null) {
            return;
        }
        if (value == null) {
            MessageCache.database.deleteById(DBCfg.class, key);
        } else {
            DBCfg dbCfg = new DBCfg(key, value);
            MessageCache.database.save(dbCfg, dbCfg.getKey(), DBCfg.class);
        }
    }
}
