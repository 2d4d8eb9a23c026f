package com.app.db;

import com.google.gson.reflect.TypeToken;

class ObjectTypeToken6 extends TypeToken<Object> {

    final MessageCache manager;

    ObjectTypeToken6(MessageCache manager) {
        this.manager = manager;
    }
}
