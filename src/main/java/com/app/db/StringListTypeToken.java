package com.app.db;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class StringListTypeToken extends TypeToken<List<String>> {

    final MessageCache manager;

    StringListTypeToken(MessageCache manager) {
        this.manager = manager;
    }
}
