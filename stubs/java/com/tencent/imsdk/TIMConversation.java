// Stand-in for the Tencent IM SDK v4 (com.tencent.imsdk.TIMConversation): the logged-in user's
// conversation with one user (C2C) or one group, kept in the in-process IM store.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

public class TIMConversation {
    private final TIMConversationType type;
    private final String peer;
    /** The user this conversation belongs to: the one logged in when it was got. */
    final String owner;

    TIMConversation(TIMConversationType type, String peer, String owner) {
        this.type = type;
        this.peer = peer == null ? "" : peer;
        this.owner = owner == null ? "" : owner;
    }

    public TIMConversationType getType() {
        return type;
    }

    public String getPeer() {
        return peer;
    }

    /** The group's name for a group conversation, else "". */
    public String getGroupName() {
        if (type != TIMConversationType.Group) {
            return "";
        }
        ImCloudStore.Group g = ImCloudStore.group(peer);
        return g == null ? "" : g.name;
    }

    /**
     * Sends msg as the owner: it is stored on both sides and the receivers' listeners are told.
     * The callback gets msg itself, now with sender, id, time and status.
     */
    public void sendMessage(TIMMessage msg, TIMValueCallBack<TIMMessage> callBack) {
        if (!TIMManager.getInstance().isInited()) {
            ImCloudStore.fail(callBack, ImCloudStore.ERR_SDK_NOT_INITIALIZED, "sdk not initialized");
            return;
        }
        if (owner.isEmpty() || !owner.equals(TIMManager.getInstance().getLoginUser())) {
            ImCloudStore.fail(callBack, ImCloudStore.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        List<TIMMessage> delivered = new ArrayList<>();
        int code = ImCloudStore.deliver(owner, type, peer, msg, delivered);
        if (code != 0) {
            ImCloudStore.fail(callBack, code, describe(code));
            return;
        }
        ImCloudStore.ok(callBack, msg);
        TIMManager.getInstance().dispatchNewMessages(delivered);
    }

    /**
     * Up to count messages older than lastMsg (or the newest when lastMsg is null), newest first.
     */
    public void getMessage(int count, TIMMessage lastMsg, TIMValueCallBack<List<TIMMessage>> callBack) {
        if (owner.isEmpty()) {
            ImCloudStore.fail(callBack, ImCloudStore.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        List<TIMMessage> result = new ArrayList<>();
        synchronized (ImCloudStore.class) {
            ImCloudStore.Conv c = conv(false);
            if (c != null) {
                for (int i = c.messages.size() - 1; i >= 0 && result.size() < count; i--) {
                    TIMMessage m = c.messages.get(i);
                    if (lastMsg == null || m.seq < lastMsg.seq) {
                        result.add(m);
                    }
                }
            }
        }
        ImCloudStore.ok(callBack, result);
    }

    public void getLocalMessage(int count, TIMMessage lastMsg, TIMValueCallBack<List<TIMMessage>> callBack) {
        getMessage(count, lastMsg, callBack);
    }

    public TIMMessage getLastMsg() {
        synchronized (ImCloudStore.class) {
            ImCloudStore.Conv c = conv(false);
            return c == null || c.messages.isEmpty() ? null : c.messages.get(c.messages.size() - 1);
        }
    }

    /** Marks the messages up to lastMsg (all of them when null) as read; the refresh listener is told. */
    public void setReadMessage(TIMMessage lastMsg, TIMCallBack callBack) {
        if (owner.isEmpty()) {
            ImCloudStore.fail(callBack, ImCloudStore.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        boolean changed = false;
        synchronized (ImCloudStore.class) {
            ImCloudStore.Conv c = conv(false);
            if (c != null) {
                for (TIMMessage m : c.messages) {
                    if ((lastMsg == null || m.seq <= lastMsg.seq) && !m.read) {
                        m.read = true;
                        changed = true;
                    }
                }
            }
        }
        ImCloudStore.ok(callBack);
        if (changed) {
            TIMManager.getInstance().dispatchRefresh(this);
        }
    }

    public long getUnreadMessageNum() {
        synchronized (ImCloudStore.class) {
            ImCloudStore.Conv c = conv(false);
            long n = 0;
            if (c != null) {
                for (TIMMessage m : c.messages) {
                    if (!m.self && !m.read) {
                        n++;
                    }
                }
            }
            return n;
        }
    }

    private ImCloudStore.Conv conv(boolean create) {
        ImCloudStore.User u = ImCloudStore.findUser(owner);
        return u == null ? null : ImCloudStore.conv(u, type, peer, create);
    }

    static String describe(int code) {
        switch (code) {
            case ImCloudStore.ERR_SVR_GROUP_NOT_FOUND:
                return "group not found";
            case ImCloudStore.ERR_SVR_GROUP_PERMISSION_DENY:
                return "not a member of this group";
            case ImCloudStore.ERR_SVR_MSG_IN_PEER_BLACKLIST:
                return "blocked by the receiver";
            case ImCloudStore.ERR_SDK_NOT_LOGGED_IN:
                return "not logged in";
            default:
                return "invalid parameters";
        }
    }
}
