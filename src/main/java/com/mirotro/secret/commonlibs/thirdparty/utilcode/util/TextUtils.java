package com.mirotro.secret.commonlibs.thirdparty.utilcode.util;

public final class TextUtils {

    private TextUtils() {
    }

    public static boolean isNullOrEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotNullOrEmpty(String str) {
        return !isNullOrEmpty(str);
    }

    /**
     * The text itself, or "" for null, so it can be shown as is.
     */
    public static String judgeNull(String str) {
        return str == null ? "" : str;
    }
}
