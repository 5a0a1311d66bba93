// Stand-in for XG push 4.x XGPushBaseReceiver (with XG 4's own spelling "Notifaction"): a BroadcastReceiver that
// turns the push service's broadcasts into the callbacks. ACTION_PUSH_MESSAGE carries a pass-through message
// (title, content, custom content); ACTION_FEEDBACK carries a register/unregister/tag result or a notification
// that was shown, tapped or cleared. The app declares its subclass in the manifest for both actions;
// XGPushDelivery sends these broadcasts.
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class XGPushBaseReceiver extends BroadcastReceiver {

    public static final String ACTION_PUSH_MESSAGE = "com.tencent.android.tpush.action.PUSH_MESSAGE";
    public static final String ACTION_FEEDBACK = "com.tencent.android.tpush.action.FEEDBACK";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        String title = intent.getStringExtra(XGPushDelivery.EXTRA_TITLE);
        String content = intent.getStringExtra(XGPushDelivery.EXTRA_CONTENT);
        String custom = intent.getStringExtra(XGPushDelivery.EXTRA_CUSTOM_CONTENT);
        if (ACTION_PUSH_MESSAGE.equals(intent.getAction())) {
            onTextMessage(context, new XGPushTextMessage(title, content, custom));
            return;
        }
        if (!ACTION_FEEDBACK.equals(intent.getAction())) {
            return;
        }
        int errorCode = intent.getIntExtra(XGPushDelivery.EXTRA_ERROR_CODE, 0);
        long msgId = intent.getLongExtra(XGPushDelivery.EXTRA_MSG_ID, 0L);
        String activity = intent.getStringExtra(XGPushDelivery.EXTRA_ACTIVITY);
        switch (intent.getIntExtra(XGPushDelivery.EXTRA_FEEDBACK_TYPE, 0)) {
            case XGPushDelivery.TYPE_REGISTER:
                onRegisterResult(context, errorCode,
                        new XGPushRegisterResult(intent.getStringExtra(XGPushDelivery.EXTRA_TOKEN)));
                break;
            case XGPushDelivery.TYPE_UNREGISTER:
                onUnregisterResult(context, errorCode);
                break;
            case XGPushDelivery.TYPE_SET_TAG:
                onSetTagResult(context, errorCode, intent.getStringExtra(XGPushDelivery.EXTRA_TAG_NAME));
                break;
            case XGPushDelivery.TYPE_DELETE_TAG:
                onDeleteTagResult(context, errorCode, intent.getStringExtra(XGPushDelivery.EXTRA_TAG_NAME));
                break;
            case XGPushDelivery.TYPE_SHOWED:
                onNotifactionShowedResult(context, new XGPushShowedResult(msgId, title, content, custom, activity,
                        intent.getIntExtra(XGPushDelivery.EXTRA_NOTIFICATION_ACTION_TYPE, 0)));
                break;
            case XGPushDelivery.TYPE_CLICKED:
                onNotifactionClickedResult(context, new XGPushClickedResult(msgId, title, content, custom, activity,
                        intent.getLongExtra(XGPushDelivery.EXTRA_ACTION_TYPE,
                                XGPushClickedResult.NOTIFACTION_CLICKED_TYPE)));
                break;
            default:
                break;
        }
    }

    public abstract void onTextMessage(Context context, XGPushTextMessage message);

    public abstract void onNotifactionShowedResult(Context context, XGPushShowedResult result);

    public abstract void onNotifactionClickedResult(Context context, XGPushClickedResult result);

    public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult result);

    public abstract void onUnregisterResult(Context context, int errorCode);

    public abstract void onSetTagResult(Context context, int errorCode, String tagName);

    public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);
}
