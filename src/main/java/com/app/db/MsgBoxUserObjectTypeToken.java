package com.app.db;

import com.google.gson.reflect.TypeToken;

class MsgBoxUserObjectTypeToken extends TypeToken<Object> {

    final MessageCache manager;

    MsgBoxUserObjectTypeToken(MessageCache manager) {
        this.manager = manager;
    }
}
