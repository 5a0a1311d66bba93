package com.mirotro.secret.commonlibs.thirdparty.utilcode.util;

import java.lang.reflect.Type;

public final class CloneUtils {

    private CloneUtils() {
    }

    /**
     * A deep copy made by a JSON round trip through Gson, as the given type; null for null.
     */
    public static <T> T deepClone(T data, Type type) {
        if (data == null) {
            return null;
        }
        return GsonUtils.fromJson(GsonUtils.toJson(data), type);
    }
}
