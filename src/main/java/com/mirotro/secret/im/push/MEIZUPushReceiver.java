/*
 * Receives Meizu push SDK callbacks, most of which only log or fall back to the base receiver. The
 * one with a lasting effect is the register-status callback: it stores the push id under the app's
 * push-token key and, when a user is logged in, binds it to that user. Pass-through messages
 * arrive through three onMessage overloads and are only logged.
 */
package com.mirotro.secret.im.push;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.meizu.cloud.pushsdk.MzPushMessageReceiver;
import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.meizu.cloud.pushsdk.notification.PushNotificationBuilder;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;
import com.tencent.imsdk.log.QLog;

import com.mirotro.secret.commonlibs.dao.biz.LoginBiz;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.SPUtils;

public class MEIZUPushReceiver extends MzPushMessageReceiver {
    /**
     * Left empty; the push id is handled in onRegisterStatus instead.
     */
    @Override
    public void onRegister(Context context, String s) {
    }

    @Override
    public void onMessage(Context context, String s) {
        // 接收服务器推送的透传消息
        QLog.i("MEIZUPushReceiver", "onMessage method1 msg = " + s);
    }

    @Override
    public void onUnRegister(Context context, boolean b) {
    }

    @Override
    public void onPushStatus(Context context, PushSwitchStatus pushSwitchStatus) {

    }

    @Override
    public void onRegisterStatus(Context context, RegisterStatus registerStatus) {
        // 注册状态回调
        QLog.i("MEIZUPushReceiver", "onRegisterStatus token = " + registerStatus.getPushId());
        // A null or empty push id returns early, so a registration without an id never overwrites
        // a token already stored.
        if (TextUtils.isEmpty(registerStatus.getPushId())) return;
        // The push id from the register status is kept as the app's push token and bound right
        // away, in the same order as the Huawei receiver.
        SPUtils.getInstance(SPUtils.FORBID_CLEAN_SP_NAME).put("KEY_XIN_GE_PUSH_TOKEN", registerStatus.getPushId());
        // Binding happens only for a logged-in user. The empty callback ignores success and
        // failure, so nothing here retries a failed bind.
        if (LoginBiz.isLogin()) LoginBiz.bindXingeToken((success, relationId) -> { });
    }

    @Override
    public void onUnRegisterStatus(Context context, UnRegisterStatus unRegisterStatus) {
    }

    @Override
    public void onSubTagsStatus(Context context, SubTagsStatus subTagsStatus) {

    }

    @Override
    public void onSubAliasStatus(Context context, SubAliasStatus subAliasStatus) {

    }

    /**
     * Notification arrival, deletion, notify-message and builder callbacks all defer to the base
     * receiver's own handling.
     */
    @Override
    public void onNotificationArrived(Context context, MzPushMessage mzPushMessage) {
        super.onNotificationArrived(context, mzPushMessage);
    }

    @Override
    public void onNotificationClicked(Context context, MzPushMessage mzPushMessage) {
        // A click is only logged; nothing here opens a screen or reads the message.
        QLog.i("MEIZUPushReceiver", "onNotificationClicked");
    }

    @Override
    public void onNotificationDeleted(Context context, MzPushMessage mzPushMessage) {
        super.onNotificationDeleted(context, mzPushMessage);
    }

    @Override
    public void onNotifyMessageArrived(Context context, String s) {
        super.onNotifyMessageArrived(context, s);
    }

    @Override
    public void onUpdateNotificationBuilder(PushNotificationBuilder pushNotificationBuilder) {
        super.onUpdateNotificationBuilder(pushNotificationBuilder);
    }

    @Override
    public void onMessage(Context context, String message, String platformExtra) {
        // 接收服务器推送的透传消息
        QLog.i("MEIZUPushReceiver", "onMessage method2 msg = " + message + ", platformExtra = " + platformExtra);
    }

    /**
     * This Intent-based overload logs the whole extras bundle as text.
     */
    @Override
    public void onMessage(Context context, Intent intent) {
        // flyme3 接收服务器推送的透传消息
        QLog.i("MEIZUPushReceiver", "flyme3 onMessage = " + intent.getExtras().toString());
    }
}
