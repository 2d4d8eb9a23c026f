package com.app.db;

import com.google.gson.reflect.TypeToken;

class ObjectTypeTokenB extends TypeToken<Object> {

    final MessageCache manager;

    ObjectTypeTokenB(MessageCache manager) {
        this.manager = manager;
    }
}
