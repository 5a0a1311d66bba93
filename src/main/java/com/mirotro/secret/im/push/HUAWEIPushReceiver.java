package com.mirotro.secret.im.push;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.huawei.hms.support.api.push.PushReceiver;
import com.tencent.mm.opensdk.utils.Log;

import com.mirotro.secret.commonlibs.dao.biz.LoginBiz;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.SPUtils;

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
        if (TextUtils.isEmpty(token)) return;
        // The token is kept where the app keeps its push token, then bound to the logged-in user.
        // The Meizu receiver does the same.
        SPUtils.getInstance(SPUtils.FORBID_CLEAN_SP_NAME).put("KEY_XIN_GE_PUSH_TOKEN", token);
        if (LoginBiz.isLogin()) LoginBiz.bindXingeToken((success, relationId) -> { });
    }
}
