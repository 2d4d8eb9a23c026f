package com.app.db;

import com.google.gson.reflect.TypeToken;

class ObjectTypeTokenB extends TypeToken<Object> {

    final DbManager manager;

    ObjectTypeTokenB(DbManager manager) {
        this.manager = manager;
    }
}
