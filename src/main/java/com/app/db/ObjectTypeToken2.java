package com.app.db;

import com.google.gson.reflect.TypeToken;

class ObjectTypeToken2 extends TypeToken<Object>{

    final DbManager manager;

    ObjectTypeToken2(DbManager manager) {
        this.manager = manager;
    }
}
