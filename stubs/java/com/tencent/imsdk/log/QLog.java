// Stand-in for the Tencent IM SDK v4 (com.tencent.imsdk.log.QLog): the SDK's log, written to logcat.
package com.tencent.imsdk.log;

import android.util.Log;

public class QLog {
    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
