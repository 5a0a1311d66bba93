// Stand-in only (no such class in XG push 4.x): the push service's side of delivery. A push delivery (or a
// test) calls these to hand a message to the app's XGPushBaseReceiver subclasses the way the XG service does,
// by sending ACTION_PUSH_MESSAGE / ACTION_FEEDBACK broadcasts to this app's package. deliverNotification also
// shows the notification; tapping or clearing it sends the click feedback. Also keeps this install's token.
package com.tencent.android.tpush;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import java.security.SecureRandom;

public final class XGPushDelivery {

    static final String EXTRA_FEEDBACK_TYPE = "TPUSH.FEEDBACK";
    static final String EXTRA_ERROR_CODE = "TPUSH.ERRORCODE";
    static final String EXTRA_TOKEN = "token";
    static final String EXTRA_TAG_NAME = "tagName";
    static final String EXTRA_MSG_ID = "msgId";
    static final String EXTRA_TITLE = "title";
    static final String EXTRA_CONTENT = "content";
    static final String EXTRA_CUSTOM_CONTENT = "custom_content";
    static final String EXTRA_ACTIVITY = "activity";
    static final String EXTRA_NOTIFICATION_ACTION_TYPE = "notificationActionType";
    static final String EXTRA_ACTION_TYPE = "action_type";

    static final int TYPE_REGISTER = 1;
    static final int TYPE_UNREGISTER = 2;
    static final int TYPE_SET_TAG = 3;
    static final int TYPE_DELETE_TAG = 4;
    static final int TYPE_SHOWED = 5;
    static final int TYPE_CLICKED = 6;

    /** XG's action type of a notification that opens an activity when tapped. */
    static final int NOTIFICATION_ACTION_ACTIVITY = 1;

    private static final String CHANNEL_ID = "xg_push";

    private XGPushDelivery() {
    }

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("tpush_standin", Context.MODE_PRIVATE);
    }

    /** This install's device token: made once at random and kept. */
    static synchronized String token(Context context) {
        SharedPreferences prefs = prefs(context);
        String token = prefs.getString("token", null);
        if (token == null) {
            byte[] bytes = new byte[20];
            new SecureRandom().nextBytes(bytes);
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                sb.append(String.format("%02x", b & 0xff));
            }
            token = sb.toString();
            prefs.edit().putString("token", token).apply();
        }
        return token;
    }

    /** A pass-through message: the app's receiver gets onTextMessage. */
    public static void deliverTextMessage(Context context, String title, String content, String customContent) {
        Intent intent = intent(context, XGPushBaseReceiver.ACTION_PUSH_MESSAGE);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_CONTENT, content);
        intent.putExtra(EXTRA_CUSTOM_CONTENT, customContent);
        context.sendBroadcast(intent);
    }

    /**
     * A notification message: shows it in the notification shade (id = msgId) and tells the app's receiver
     * (onNotifactionShowedResult). Tapping it reports onNotifactionClickedResult (NOTIFACTION_CLICKED_TYPE),
     * clearing it reports NOTIFACTION_DELETED_TYPE. activity is the activity the message names, may be null.
     */
    public static void deliverNotification(Context context, long msgId, String title, String content,
                                           String customContent, String activity) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            Notification.Builder builder;
            if (Build.VERSION.SDK_INT >= 26) {
                manager.createNotificationChannel(
                        new NotificationChannel(CHANNEL_ID, "推送消息", NotificationManager.IMPORTANCE_DEFAULT));
                builder = new Notification.Builder(context, CHANNEL_ID);
            } else {
                builder = new Notification.Builder(context);
            }
            int icon = context.getApplicationInfo().icon;
            builder.setSmallIcon(icon != 0 ? icon : android.R.drawable.sym_def_app_icon)
                    .setContentTitle(title)
                    .setContentText(content)
                    .setAutoCancel(true)
                    .setContentIntent(feedbackIntent(context, msgId, title, content, customContent, activity,
                            XGPushClickedResult.NOTIFACTION_CLICKED_TYPE))
                    .setDeleteIntent(feedbackIntent(context, msgId, title, content, customContent, activity,
                            XGPushClickedResult.NOTIFACTION_DELETED_TYPE));
            manager.notify((int) msgId, builder.build());
        }
        Intent shown = notificationIntent(context, TYPE_SHOWED, msgId, title, content, customContent, activity);
        shown.putExtra(EXTRA_NOTIFICATION_ACTION_TYPE, NOTIFICATION_ACTION_ACTIVITY);
        context.sendBroadcast(shown);
    }

    /** A notification tapped (NOTIFACTION_CLICKED_TYPE) or cleared (NOTIFACTION_DELETED_TYPE). */
    public static void deliverNotificationClick(Context context, long msgId, String title, String content,
                                                String customContent, String activity, long actionType) {
        Intent intent = notificationIntent(context, TYPE_CLICKED, msgId, title, content, customContent, activity);
        intent.putExtra(EXTRA_ACTION_TYPE, actionType);
        context.sendBroadcast(intent);
    }

    static void deliverRegisterResult(Context context, int errorCode, String token) {
        Intent intent = intent(context, XGPushBaseReceiver.ACTION_FEEDBACK);
        intent.putExtra(EXTRA_FEEDBACK_TYPE, TYPE_REGISTER);
        intent.putExtra(EXTRA_ERROR_CODE, errorCode);
        intent.putExtra(EXTRA_TOKEN, token);
        context.sendBroadcast(intent);
    }

    private static PendingIntent feedbackIntent(Context context, long msgId, String title, String content,
                                                String customContent, String activity, long actionType) {
        Intent intent = notificationIntent(context, TYPE_CLICKED, msgId, title, content, customContent, activity);
        intent.putExtra(EXTRA_ACTION_TYPE, actionType);
        int requestCode = (int) (msgId * 2 + actionType);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0);
        return PendingIntent.getBroadcast(context, requestCode, intent, flags);
    }

    private static Intent notificationIntent(Context context, int type, long msgId, String title, String content,
                                             String customContent, String activity) {
        Intent intent = intent(context, XGPushBaseReceiver.ACTION_FEEDBACK);
        intent.putExtra(EXTRA_FEEDBACK_TYPE, type);
        intent.putExtra(EXTRA_MSG_ID, msgId);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_CONTENT, content);
        intent.putExtra(EXTRA_CUSTOM_CONTENT, customContent);
        intent.putExtra(EXTRA_ACTIVITY, activity);
        return intent;
    }

    private static Intent intent(Context context, String action) {
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        return intent;
    }
}
