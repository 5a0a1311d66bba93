// Stand-in for Umeng analytics 8.x MobclickAgent: there is no analytics service here, so page and event calls
// are only written to the log (when UMConfigure.setLogEnabled(true)); nothing is kept or sent.
package com.umeng.analytics;

import android.content.Context;

import com.umeng.commonsdk.UMConfigure;

import java.util.Map;

public class MobclickAgent {

    public enum PageMode {
        AUTO, MANUAL, LEGACY_AUTO, LEGACY_MANUAL
    }

    private static volatile PageMode pageMode = PageMode.AUTO;

    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
        UMConfigure.log("page collection mode " + mode);
    }

    public static void onPageStart(String page) {
        UMConfigure.log("page start " + page);
    }

    public static void onPageEnd(String page) {
        UMConfigure.log("page end " + page);
    }

    public static void onResume(Context context) {
        UMConfigure.log("resume " + name(context) + " (" + pageMode + ")");
    }

    public static void onPause(Context context) {
        UMConfigure.log("pause " + name(context) + " (" + pageMode + ")");
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> map) {
        UMConfigure.log("event " + eventId + " " + map);
    }

    private static String name(Context context) {
        return context == null ? "null" : context.getClass().getSimpleName();
    }
}
