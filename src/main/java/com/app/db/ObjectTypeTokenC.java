package com.app.db;

import com.google.gson.reflect.TypeToken;

class ObjectTypeTokenC extends TypeToken<Object> {

    final MessageCache manager;

    ObjectTypeTokenC(MessageCache manager) {
        this.manager = manager;
    }
}
