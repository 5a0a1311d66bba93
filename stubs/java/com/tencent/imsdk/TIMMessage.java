// Stand-in for the Tencent IM SDK v4 (com.tencent.imsdk.TIMMessage): a message of elements. Sending it
// through a TIMConversation stores it in the in-process IM store; each side of a conversation holds its
// own copy, so the custom int/string (local fields in the SDK) stay on the side that set them.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

public class TIMMessage {
    final List<TIMElem> elements = new ArrayList<>();
    String sender = "";
    String msgId = "";
    long seq;
    long timestamp;
    boolean self = true;
    boolean read = true;
    TIMMessageStatus status = TIMMessageStatus.Sending;
    TIMGroupReceiveMessageOpt recvFlag = TIMGroupReceiveMessageOpt.ReceiveAndNotify;
    int customInt;
    String customStr = "";
    TIMConversation conversation;
    /** The user whose conversation holds this object. */
    String owner = "";

    public TIMMessage() {
    }

    /** Returns 0, or 1 for a null element. */
    public int addElement(TIMElem elem) {
        if (elem == null) {
            return 1;
        }
        elements.add(elem);
        return 0;
    }

    public TIMElem getElement(int i) {
        return i >= 0 && i < elements.size() ? elements.get(i) : null;
    }

    public int getElementCount() {
        return elements.size();
    }

    public TIMMessageStatus status() {
        return status;
    }

    public boolean isSelf() {
        return self;
    }

    public String getSender() {
        return sender;
    }

    public String getMsgId() {
        return msgId;
    }

    /** Seconds since the epoch. */
    public long timestamp() {
        return timestamp;
    }

    public boolean isRead() {
        return read;
    }

    public TIMConversation getConversation() {
        return conversation;
    }

    public TIMGroupReceiveMessageOpt getRecvFlag() {
        return recvFlag;
    }

    public int getCustomInt() {
        return customInt;
    }

    public void setCustomInt(int value) {
        customInt = value;
    }

    public String getCustomStr() {
        return customStr;
    }

    public void setCustomStr(String value) {
        customStr = value == null ? "" : value;
    }

    /** Deletes this message from its owner's conversation. */
    public boolean remove() {
        synchronized (ImCloudStore.class) {
            if (conversation == null) {
                return false;
            }
            ImCloudStore.User u = ImCloudStore.findUser(owner);
            if (u == null) {
                return false;
            }
            ImCloudStore.Conv c = ImCloudStore.conv(u, conversation.getType(), conversation.getPeer(), false);
            if (c == null || !c.messages.remove(this)) {
                return false;
            }
            status = TIMMessageStatus.HasDeleted;
            return true;
        }
    }

    TIMMessage copyFor(String receiver, TIMConversation conv) {
        TIMMessage m = new TIMMessage();
        for (TIMElem e : elements) {
            m.elements.add(e.copy());
        }
        m.sender = sender;
        m.msgId = msgId;
        m.seq = seq;
        m.timestamp = timestamp;
        m.status = TIMMessageStatus.SendSucc;
        m.self = false;
        m.read = false;
        m.owner = receiver;
        m.conversation = conv;
        return m;
    }
}
