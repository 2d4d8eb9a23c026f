package com.app.db;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class StringListTypeToken extends TypeToken<List<String>> {

    final DbManager manager;

    StringListTypeToken(DbManager manager) {
        this.manager = manager;
    }
}
