/*
 * Builds Tencent IM custom messages by wrapping a payload string in a CustomMessageBean, turning
 * that into JSON with Gson and passing it to MessageInfoUtil. The invite-ok and post builders
 * first turn their own bean into JSON, so their payload travels as a JSON string inside the outer
 * JSON. sendTieziMessage builds a type 2 message and hands it to sendMessage. sendMessage looks up
 * the conversation through TIMManager and sends the underlying TIMMessage.
 */
package app.group.helper;

import com.google.gson.Gson;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.mirotro.secret.commonlibs.dao.im.customBean.CustomInviteOkBean;
import com.mirotro.secret.commonlibs.dao.im.customBean.CustomMessageBean;
import com.mirotro.secret.commonlibs.dao.im.customBean.CustomTieziBean;

/**
 * 自定义消息发送Helper
 */
public class CustomMessageSender {

    /**
     * The bean constructor stores the type, and data goes into params as it is, so the outer JSON
     * holds data as a quoted string rather than a nested object.
     */
    public static MessageInfo buildCustomMessage(final int customMessageType, String data) {
        CustomMessageBean customMessageBean = new CustomMessageBean(customMessageType);
        Gson gson = new Gson();
        customMessageBean.params = data;
        return MessageInfoUtil.buildCustomMessage(gson.toJson(customMessageBean));
    }

    public static MessageInfo buildInviteOkMessage(String executor) {
        CustomInviteOkBean inviteOkBean = new CustomInviteOkBean(executor);
        // The executor bean is turned into JSON here and then placed as a string in params by
        // buildCustomMessage, under type 4.
        return buildCustomMessage(4, new Gson().toJson(inviteOkBean));
    }

    /**
     * 向群组发送自定义帖子消息
     *
     * @param groupId         群组 imGroupId
     * @param customTieziBean 自定义帖子消息
     * @param callBack        tim 消息回执回调
     */
    public static void sendTieziMessage(String groupId, CustomTieziBean customTieziBean, TIMValueCallBack<TIMMessage> callBack) {
        MessageInfo info = buildCustomMessage(2, new Gson().toJson(customTieziBean));
        // A null callback is replaced with a no-op, so sendMessage always passes a non-null
        // callback.
        if (callBack == null) {
            callBack = new TIMValueCallBack<TIMMessage>() {
                @Override
                public void onError(int i, String s) {
                }

                @Override
                public void onSuccess(TIMMessage timMessage) {
                }
            };
        }
        sendMessage(groupId, TIMConversationType.Group, info, callBack);
    }

    public static void sendMessage(String uid, TIMConversationType type, MessageInfo messageInfo, TIMValueCallBack<TIMMessage> callBack) {
        // uid is whatever id the conversation type expects; sendTieziMessage passes a group id
        // with TIMConversationType.Group. The callback goes straight to the SDK.
        TIMManager.getInstance().getConversation(type, uid).sendMessage(messageInfo.getTIMMessage(), callBack);
    }

}
