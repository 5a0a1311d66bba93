// Stand-in for XG push 4.x XGPushConfig: keeps the vendor-channel settings in the stand-in's preferences. There
// is no Xiaomi or Meizu channel here, so they are only stored.
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushConfig {

    public static void enableOtherPush(Context context, boolean enable) {
        XGPushDelivery.prefs(context).edit().putBoolean("other_push", enable).apply();
    }

    public static void setMiPushAppId(Context context, String appId) {
        XGPushDelivery.prefs(context).edit().putString("mi_app_id", appId).apply();
    }

    public static void setMiPushAppKey(Context context, String appKey) {
        XGPushDelivery.prefs(context).edit().putString("mi_app_key", appKey).apply();
    }

    public static void setMzPushAppId(Context context, String appId) {
        XGPushDelivery.prefs(context).edit().putString("mz_app_id", appId).apply();
    }

    public static void setMzPushAppKey(Context context, String appKey) {
        XGPushDelivery.prefs(context).edit().putString("mz_app_key", appKey).apply();
    }
}
