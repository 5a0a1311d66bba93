// Stand-in for Meizu push SDK (com.meizu.flyme.internet:push-internal 3.x) MzPushMessageReceiver: a
// BroadcastReceiver that turns the Flyme push service's broadcasts into the callbacks. The stand-in service
// sends one action per kind (the ACTION_* below); pushId, message, title and content travel as extras.
package com.meizu.cloud.pushsdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.meizu.cloud.pushsdk.notification.PushNotificationBuilder;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class MzPushMessageReceiver extends BroadcastReceiver {

    public static final String ACTION_MESSAGE = "com.meizu.flyme.push.intent.MESSAGE";
    public static final String ACTION_REGISTER_FEEDBACK = "com.meizu.flyme.push.intent.REGISTER.FEEDBACK";
    public static final String ACTION_UNREGISTER_FEEDBACK = "com.meizu.flyme.push.intent.UNREGISTER.FEEDBACK";
    public static final String ACTION_PUSH_STATUS = "com.meizu.flyme.push.intent.PUSH_STATUS";
    public static final String ACTION_SUB_TAGS = "com.meizu.flyme.push.intent.SUB_TAGS";
    public static final String ACTION_SUB_ALIAS = "com.meizu.flyme.push.intent.SUB_ALIAS";
    public static final String ACTION_NOTIFICATION_ARRIVED = "com.meizu.flyme.push.intent.NOTIFICATION_ARRIVED";
    public static final String ACTION_NOTIFICATION_CLICKED = "com.meizu.flyme.push.intent.NOTIFICATION_CLICKED";
    public static final String ACTION_NOTIFICATION_DELETED = "com.meizu.flyme.push.intent.NOTIFICATION_DELETED";
    public static final String ACTION_NOTIFY_MESSAGE_ARRIVED = "com.meizu.flyme.push.intent.NOTIFY_MESSAGE_ARRIVED";

    public static final String EXTRA_PUSH_ID = "pushId";
    public static final String EXTRA_MESSAGE = "message";
    public static final String EXTRA_PLATFORM_EXTRA = "platformExtra";
    public static final String EXTRA_SUCCESS = "success";
    public static final String EXTRA_NOTIFICATION_ON = "notificationOn";
    public static final String EXTRA_THROUGH_ON = "throughOn";
    public static final String EXTRA_TAGS = "tags";
    public static final String EXTRA_ALIAS = "alias";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_CONTENT = "content";
    public static final String EXTRA_SELF_DEFINE = "selfDefineContent";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent == null ? null : intent.getAction();
        if (action == null) {
            return;
        }
        switch (action) {
            case ACTION_MESSAGE:
                String message = intent.getStringExtra(EXTRA_MESSAGE);
                if (message == null) {
                    onMessage(context, intent);
                } else if (intent.hasExtra(EXTRA_PLATFORM_EXTRA)) {
                    onMessage(context, message, intent.getStringExtra(EXTRA_PLATFORM_EXTRA));
                } else {
                    onMessage(context, message);
                }
                break;
            case ACTION_REGISTER_FEEDBACK:
                String pushId = intent.getStringExtra(EXTRA_PUSH_ID);
                onRegister(context, pushId);
                onRegisterStatus(context, new RegisterStatus(pushId));
                break;
            case ACTION_UNREGISTER_FEEDBACK:
                boolean success = intent.getBooleanExtra(EXTRA_SUCCESS, false);
                onUnRegister(context, success);
                onUnRegisterStatus(context, new UnRegisterStatus(success));
                break;
            case ACTION_PUSH_STATUS:
                onPushStatus(context, new PushSwitchStatus(intent.getBooleanExtra(EXTRA_NOTIFICATION_ON, true),
                        intent.getBooleanExtra(EXTRA_THROUGH_ON, true)));
                break;
            case ACTION_SUB_TAGS:
                String[] tags = intent.getStringArrayExtra(EXTRA_TAGS);
                List<String> tagList = tags == null ? new ArrayList<String>() : Arrays.asList(tags);
                onSubTagsStatus(context, new SubTagsStatus(tagList));
                break;
            case ACTION_SUB_ALIAS:
                onSubAliasStatus(context, new SubAliasStatus(intent.getStringExtra(EXTRA_ALIAS)));
                break;
            case ACTION_NOTIFICATION_ARRIVED:
                // the service asks for the notification's look before it shows it
                onUpdateNotificationBuilder(new PushNotificationBuilder());
                onNotificationArrived(context, message(intent));
                break;
            case ACTION_NOTIFICATION_CLICKED:
                onNotificationClicked(context, message(intent));
                break;
            case ACTION_NOTIFICATION_DELETED:
                onNotificationDeleted(context, message(intent));
                break;
            case ACTION_NOTIFY_MESSAGE_ARRIVED:
                onNotifyMessageArrived(context, intent.getStringExtra(EXTRA_MESSAGE));
                break;
            default:
                break;
        }
    }

    private static MzPushMessage message(Intent intent) {
        return new MzPushMessage(intent.getStringExtra(EXTRA_TITLE), intent.getStringExtra(EXTRA_CONTENT),
                intent.getStringExtra(EXTRA_SELF_DEFINE));
    }

    public abstract void onRegister(Context context, String pushId);

    public abstract void onMessage(Context context, String message);

    public abstract void onUnRegister(Context context, boolean success);

    public abstract void onPushStatus(Context context, PushSwitchStatus pushSwitchStatus);

    public abstract void onRegisterStatus(Context context, RegisterStatus registerStatus);

    public abstract void onUnRegisterStatus(Context context, UnRegisterStatus unRegisterStatus);

    public abstract void onSubTagsStatus(Context context, SubTagsStatus subTagsStatus);

    public abstract void onSubAliasStatus(Context context, SubAliasStatus subAliasStatus);

    public void onMessage(Context context, String message, String platformExtra) {
        onMessage(context, message);
    }

    public void onMessage(Context context, Intent intent) {
    }

    public void onNotificationArrived(Context context, MzPushMessage mzPushMessage) {
    }

    public void onNotificationClicked(Context context, MzPushMessage mzPushMessage) {
    }

    public void onNotificationDeleted(Context context, MzPushMessage mzPushMessage) {
    }

    public void onNotifyMessageArrived(Context context, String message) {
    }

    public void onUpdateNotificationBuilder(PushNotificationBuilder pushNotificationBuilder) {
    }
}
