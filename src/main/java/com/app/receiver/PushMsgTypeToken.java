/*
 * Gson type token for Object, used when logging push messages as JSON.
 */
package com.app.receiver;

import com.google.gson.reflect.TypeToken;

final class PushMsgTypeToken extends TypeToken<Object> {}
