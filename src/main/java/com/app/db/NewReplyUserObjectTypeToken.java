/*
 * Gson type token describing Object that keeps a reference to the MessageCache it was created
 * with.
 */
package com.app.db;

import com.google.gson.reflect.TypeToken;

class NewReplyUserObjectTypeToken extends TypeToken<Object>{

    final MessageCache manager;

    NewReplyUserObjectTypeToken(MessageCache manager) {
        this.manager = manager;
    }
}
