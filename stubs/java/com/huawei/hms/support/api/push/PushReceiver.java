// Stand-in for Huawei HMS push 2.x PushReceiver: a BroadcastReceiver that turns the HMS push service's
// broadcasts into the callbacks: ACTION_REGISTRATION (extra "device_token", bytes or text) -> onToken,
// ACTION_RECEIVE (extra "msg_data", the pass-through payload bytes) -> onPushMsg.
package com.huawei.hms.support.api.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.nio.charset.Charset;

public class PushReceiver extends BroadcastReceiver {

    public static final String ACTION_REGISTRATION = "com.huawei.android.push.intent.REGISTRATION";
    public static final String ACTION_RECEIVE = "com.huawei.android.push.intent.RECEIVE";
    public static final String EXTRA_TOKEN = "device_token";
    public static final String EXTRA_MSG = "msg_data";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        Bundle extras = intent.getExtras() == null ? new Bundle() : intent.getExtras();
        if (ACTION_REGISTRATION.equals(intent.getAction())) {
            byte[] tokenBytes = intent.getByteArrayExtra(EXTRA_TOKEN);
            String token = tokenBytes != null ? new String(tokenBytes, Charset.forName("UTF-8"))
                    : intent.getStringExtra(EXTRA_TOKEN);
            onToken(context, token, extras);
        } else if (ACTION_RECEIVE.equals(intent.getAction())) {
            byte[] msg = intent.getByteArrayExtra(EXTRA_MSG);
            onPushMsg(context, msg == null ? new byte[0] : msg, extras);
        }
    }

    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        return false;
    }

    public void onToken(Context context, String token, Bundle extras) {
    }
}
