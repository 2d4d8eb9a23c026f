package com.app.db;

import com.google.gson.reflect.TypeToken;

class ObjectTypeTokenD extends TypeToken<Object> {

    final DbManager manager;

    ObjectTypeTokenD(DbManager manager) {
        this.manager = manager;
    }
}
