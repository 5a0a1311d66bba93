/*
 * Wraps Logcat's debug, info and error levels; each method picks the tag and builds the message
 * before one Log call.
 */
package com.mirotro.secret.commonlibs.thirdparty.utilcode.util;

import android.util.Log;

/**
 * Logcat logging under the caller's tag; the message parts are joined with no separator.
 */
public final class SimLogUtils {

    private SimLogUtils() {
    }

    public static void d(String tag, Object... contents) {
        Log.d(tag(tag), join(contents));
    }

    public static void i(String tag, Object... contents) {
        Log.i(tag(tag), join(contents));
    }

    public static void e(String tag, Object... contents) {
        Log.e(tag(tag), join(contents));
    }

    private static String tag(String tag) {
        // A null or empty tag is replaced by "SimLogUtils".
        return tag == null || tag.isEmpty() ? "SimLogUtils" : tag;
    }

    private static String join(Object... contents) {
        if (contents == null || contents.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (Object content : contents) {
            // StringBuilder writes a null part as "null", so ("id=", null) gives "id=null".
            sb.append(content);
        }
        return sb.toString();
    }
}
