package com.app.db;

import com.google.gson.reflect.TypeToken;

class ObjectTypeTokenD extends TypeToken<Object> {

    final MessageCache manager;

    ObjectTypeTokenD(MessageCache manager) {
        this.manager = manager;
    }
}
