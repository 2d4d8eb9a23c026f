package com.app.db;

import com.google.gson.reflect.TypeToken;

class ObjectTypeToken2 extends TypeToken<Object>{

    final MessageCache manager;

    ObjectTypeToken2(MessageCache manager) {
        this.manager = manager;
    }
}
