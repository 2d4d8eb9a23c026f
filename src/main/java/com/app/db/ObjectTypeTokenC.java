package com.app.db;

import com.google.gson.reflect.TypeToken;

class ObjectTypeTokenC extends TypeToken<Object> {

    final DbManager manager;

    ObjectTypeTokenC(DbManager manager) {
        this.manager = manager;
    }
}
