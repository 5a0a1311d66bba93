// Stand-in for XG push 4.x XGPushManager: registerPush gives this install a device token (random, made once and
// kept in the stand-in's preferences so it stays the same per install), answers onSuccess(token, 0) on the main
// thread and, as the push service does, tells the app's XGPushBaseReceiver (onRegisterResult).
package com.tencent.android.tpush;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class XGPushManager {

    public static void registerPush(Context context, final XGIOperateCallback callback) {
        final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        final String token = XGPushDelivery.token(app);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(token, 0);
                }
                XGPushDelivery.deliverRegisterResult(app, 0, token);
            }
        });
    }
}
