package com.mirotro.secret.commonlibs.thirdparty.utilcode.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;

/**
 * One shared Gson: null fields are left out, and characters such as '=' and '&' are written as
 * they are, not HTML-escaped.
 */
public final class GsonUtils {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private GsonUtils() {
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }

    static <T> T fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }
}
