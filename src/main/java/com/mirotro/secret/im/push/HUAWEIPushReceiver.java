package com.mirotro.secret.im.push;

import android.content.Context;
import android.os.Bundle;

import com.huawei.hms.support.api.push.PushReceiver;
import com.tencent.mm.opensdk.utils.Log;

import app.shared.core.push.PushTokenHolder;

public class HUAWEIPushReceiver extends PushReceiver {
    @Override
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        try {
            String content = new String(msg, "UTF-8");
            Log.i("HUAWEIPushReceiver", "收到PUSH透传消息,消息内容为:" + content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Pass-through payloads are only logged, and false is returned for every message.
        return false;
    }

    @Override
    public void onToken(Context context, String token, Bundle extras) {
        Log.i("HUAWEIPushReceiver", "onToken:" + token);
        // The token is set on the holder before reportToken is called. The Meizu receiver uses the
        // same order.
        PushTokenHolder.getInstance().setToken(token);
        PushTokenHolder.getInstance().reportToken();
    }
}
