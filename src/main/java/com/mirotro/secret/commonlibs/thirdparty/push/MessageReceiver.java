/*
 * Receives callbacks from the push SDK and reacts to each event. When a notification is displayed,
 * its details are copied into a NotificationMessage stamped with the current time and saved
 * through NotificationDbManager, and then a broadcast is sent so a listening list can refresh.
 * Text messages and notification clicks read an optional JSON custom payload. Registration,
 * unregistration and tag results turn their error code into a status string, and every handler
 * ends by passing its text to showToast.
 */
package com.mirotro.secret.commonlibs.thirdparty.push;

import android.content.Context;
import android.content.Intent;

import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import app.notification.db.NotificationDbManager;
import app.notification.model.NotificationMessage;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageReceiver extends XGPushBaseReceiver {

    /**
     * One Intent instance is created with the receiver and re-sent for every shown notification; a
     * list screen has to register for its action string to receive it.
     */
    public Intent updateListViewIntent = new Intent("com.qq.xgdemo.activity.UPDATE_LISTVIEW");

    /**
     * Each callback passes its composed message to this method as its last step.
     */
    public final void showToast(Context context, String msg) {

    }

    @Override
    public void onTextMessage(Context context, XGPushTextMessage message) {
        // 获取消息内容
        String msg = "收到消息:" + message.toString();
        // 获取自定义key-value
        String customContent = message.getCustomContent();
        // Null or empty custom content skips parsing, and malformed JSON is caught and printed, so
        // the handler still reaches its final step.
        if (customContent != null && customContent.length() != 0) {
            try {
                JSONObject obj = new JSONObject(customContent);
                // isNull is true both for a missing key and for an explicit JSON null, so
                // getString runs only when a real value is present.
                if (!obj.isNull("key")) {
                    String value = obj.getString("key");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        showToast(context, msg);
    }


    @Override
    public void onNotifactionShowedResult(Context context, XGPushShowedResult notifiShowedRlt) {
        String msg;
        // Both arguments are dereferenced below, so a missing one ends the callback before
        // anything is stored or broadcast.
        if (context == null || notifiShowedRlt == null) {
            return;
        }


        msg = "onNotifactionShowedResult: " + notifiShowedRlt.toString();

        NotificationMessage notificationMessage = new NotificationMessage();
        notificationMessage.setMsgId(notifiShowedRlt.getMsgId());
        notificationMessage.setTitle(notifiShowedRlt.getTitle());
        notificationMessage.setContent(notifiShowedRlt.getContent());
        notificationMessage.setActionType(notifiShowedRlt.getNotificationActionType());
        notificationMessage.setActivity(notifiShowedRlt.getActivity());
        Date now = Calendar.getInstance().getTime();
        // A new formatter is built on each call because SimpleDateFormat is not thread-safe; the
        // pattern gives year-month-day hours:minutes:seconds in the default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String currentdate = sdf.format(now);
        notificationMessage.setUpdateTime(currentdate);
        // The row is saved before the broadcast goes out, so a receiver that reloads from the
        // database on that signal finds the new entry.
        NotificationDbManager.getInstance(context)
                .saveNotification(notificationMessage);


        //通知列表更新
        context.sendBroadcast(updateListViewIntent);


        showToast(context, "您有1条新消息, " + "通知被展示 ， " + notifiShowedRlt.toString());
    }

    @Override
    public void onNotifactionClickedResult(Context context,
                                           XGPushClickedResult message) {
        if (context == null || message == null) {
            return;
        }

        String action = "";
        // Action types other than clicked or deleted leave action as an empty string, and that
        // empty string is what gets passed on at the end.
        if (message.getActionType() == XGPushClickedResult.NOTIFACTION_CLICKED_TYPE) {
            // 通知在通知栏被点击
            action = "通知被打开 :" + message;
        } else if (message.getActionType() == XGPushClickedResult.NOTIFACTION_DELETED_TYPE) {
            // 通知被清除
            action = "通知被清除 :" + message;
        }

        // 获取自定义key-value
        String customContent = message.getCustomContent();
        if (customContent != null && customContent.length() != 0) {
            try {
                JSONObject obj = new JSONObject(customContent);
                if (!obj.isNull("key")) {
                    String value = obj.getString("key");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        showToast(context, action);
    }


    @Override
    public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message) {
        if (context == null || message == null) {
            return;
        }
        String text = "";
        // An errorCode of 0 is treated as success; any other value is appended to the failure
        // text.
        if (errorCode == 0) {
            text = message + "注册成功";
            // 在这里拿token
        } else {
            text = message + "注册失败，错误码：" + errorCode;
        }
        showToast(context, text);
    }

    @Override
    public void onUnregisterResult(Context context, int errorCode) {
        if (context == null) {
            return;
        }
        String text = "";
        if (errorCode == 0) {
            text = "反注册成功";
        } else {
            text = "反注册失败" + errorCode;
        }
        showToast(context, text);
    }

    @Override
    public void onSetTagResult(Context context, int errorCode, String tagName) {
        if (context == null) {
            return;
        }
        String text = "";
        if (errorCode == 0) {
            // The tag name is wrapped in double quotes in both outcomes, and a null tagName
            // appears as the text null.
            text = "\"" + tagName + "\"设置成功";
        } else {
            text = "\"" + tagName + "\"设置失败,错误码：" + errorCode;
        }
        showToast(context, text);
    }

    @Override
    public void onDeleteTagResult(Context context, int errorCode, String tagName) {
        if (context == null) {
            return;
        }
        String text = "";
        if (errorCode == 0) {
            text = "\"" + tagName + "\"删除成功";
        } else {
            text = "\"" + tagName + "\"删除失败,错误码：" + errorCode;
        }
        showToast(context, text);
    }
}
