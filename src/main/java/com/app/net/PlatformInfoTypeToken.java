/*
 * A Gson type token capturing PlatformInfo for deserialization.
 */
package com.app.net;

import com.app.model.PlatformInfo;
import com.google.gson.reflect.TypeToken;

final class PlatformInfoTypeToken extends TypeToken<PlatformInfo> {
    PlatformInfoTypeToken() {
    }
}
