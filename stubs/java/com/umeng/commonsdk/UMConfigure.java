// Stand-in for Umeng common SDK (com.umeng.umsdk:common) UMConfigure: no analytics service here, so init only
// records that the SDK was set up and whether it may log; nothing is sent anywhere.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;
    public static final int DEVICE_TYPE_BOX = 2;

    static final String TAG = "UMConfigure";

    private static volatile boolean logEnabled;
    private static volatile boolean initialized;

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void setEncryptEnabled(boolean enabled) {
        log("encrypt " + (enabled ? "on" : "off"));
    }

    public static void init(Context context, int deviceType, String pushSecret) {
        initialized = true;
        log("init deviceType=" + deviceType);
    }

    /** Logs one line under the Umeng tag when logging was turned on; used by MobclickAgent too. */
    public static void log(String msg) {
        if (logEnabled) {
            Log.d(TAG, (initialized ? "" : "(not initialised) ") + msg);
        }
    }
}
