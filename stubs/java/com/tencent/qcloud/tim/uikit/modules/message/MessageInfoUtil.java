// Stand-in for TUIKit 4.x (com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil): builds messages to
// send and turns received TIMMessages into list rows.
package com.tencent.qcloud.tim.uikit.modules.message;

import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageStatus;
import com.tencent.imsdk.TIMTextElem;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class MessageInfoUtil {
    public static final String CUSTOM_MESSAGE_TEXT = "[自定义消息]";

    public static MessageInfo buildTextMessage(String message) {
        TIMMessage timMessage = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText(message);
        timMessage.addElement(elem);
        MessageInfo info = newOutgoing(timMessage);
        info.setMsgType(MessageInfo.MSG_TYPE_TEXT);
        info.setExtra(message);
        return info;
    }

    /** A custom message carrying data (the app's JSON) as UTF-8 bytes. */
    public static MessageInfo buildCustomMessage(String data) {
        TIMMessage timMessage = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(data.getBytes(StandardCharsets.UTF_8));
        timMessage.addElement(elem);
        MessageInfo info = newOutgoing(timMessage);
        info.setMsgType(MessageInfo.MSG_TYPE_CUSTOM);
        info.setExtra(CUSTOM_MESSAGE_TEXT);
        return info;
    }

    private static MessageInfo newOutgoing(TIMMessage timMessage) {
        MessageInfo info = new MessageInfo();
        info.setTIMMessage(timMessage);
        info.setSelf(true);
        info.setRead(true);
        info.setFromUser(TIMManager.getInstance().getLoginUser());
        info.setMsgTime(System.currentTimeMillis() / 1000L);
        info.setStatus(MessageInfo.MSG_STATUS_SENDING);
        return info;
    }

    /** The row for a stored message; null for one without a text or custom element. */
    public static MessageInfo TIMMessage2MessageInfo(TIMMessage timMessage, boolean isGroup) {
        if (timMessage == null || timMessage.getElementCount() == 0) {
            return null;
        }
        TIMElem elem = timMessage.getElement(0);
        MessageInfo info = new MessageInfo();
        if (elem.getType() == TIMElemType.Text) {
            info.setMsgType(MessageInfo.MSG_TYPE_TEXT);
            info.setExtra(((TIMTextElem) elem).getText());
        } else if (elem.getType() == TIMElemType.Custom) {
            info.setMsgType(MessageInfo.MSG_TYPE_CUSTOM);
            info.setExtra(CUSTOM_MESSAGE_TEXT);
        } else {
            // Image, sound, video and file first elements are all dropped here as null, whereas
            // TUIKit's own converter also turns those element types into list rows.
            return null;
        }
        info.setTIMMessage(timMessage);
        if (!timMessage.getMsgId().isEmpty()) {
            info.setId(timMessage.getMsgId());
        }
        info.setFromUser(timMessage.getSender());
        info.setSelf(timMessage.isSelf());
        info.setRead(timMessage.isRead());
        info.setGroup(isGroup);
        info.setMsgTime(timMessage.timestamp());
        if (timMessage.status() == TIMMessageStatus.SendFail) {
            info.setStatus(MessageInfo.MSG_STATUS_SEND_FAIL);
        } else if (timMessage.status() == TIMMessageStatus.Sending) {
            info.setStatus(MessageInfo.MSG_STATUS_SENDING);
        } else {
            info.setStatus(MessageInfo.MSG_STATUS_SEND_SUCCESS);
        }
        return info;
    }

    public static List<MessageInfo> TIMMessages2MessageInfos(List<TIMMessage> timMessages, boolean isGroup) {
        List<MessageInfo> list = new ArrayList<>();
        if (timMessages != null) {
            for (TIMMessage m : timMessages) {
                MessageInfo info = TIMMessage2MessageInfo(m, isGroup);
                if (info != null) {
                    list.add(info);
                }
            }
        }
        return list;
    }
}
