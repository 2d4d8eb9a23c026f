/*
 * Gson type token for plain Object, which Logger.debugJson passes as the serialization type.
 */
package com.base.util;

import com.google.gson.reflect.TypeToken;

final class ObjectTypeToken extends TypeToken<Object> {
}
