package com.app.db;

import com.google.gson.reflect.TypeToken;

class ObjectTypeToken extends TypeToken<Object> {

    final MessageCache manager;

    ObjectTypeToken(MessageCache manager) {
        this.manager = manager;
    }
}
