// Stand-in for the Tencent IM SDK v4 (com.tencent.imsdk.TIMManager): init, login as one user at a time
// (login switches the current user), conversations and the message listeners, over the in-process IM
// store. Callbacks are answered on the main thread.
package com.tencent.imsdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TIMManager {
    private static final TIMManager INSTANCE = new TIMManager();

    private final List<TIMMessageListener> messageListeners = new CopyOnWriteArrayList<>();
    private volatile boolean inited;
    private volatile String loginUser = "";
    private TIMSdkConfig sdkConfig;
    private volatile TIMUserConfig userConfig;

    private TIMManager() {
    }

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    public boolean init(Context context, TIMSdkConfig config) {
        if (config == null) {
            return false;
        }
        this.sdkConfig = config;
        inited = true;
        return true;
    }

    /** Ends the SDK; the current user is logged out. */
    public boolean unInit() {
        inited = false;
        loginUser = "";
        return true;
    }

    public boolean isInited() {
        return inited;
    }

    public TIMSdkConfig getSdkConfig() {
        return sdkConfig;
    }

    public void setUserConfig(TIMUserConfig config) {
        this.userConfig = config;
    }

    public TIMUserConfig getUserConfig() {
        return userConfig;
    }

    public void addMessageListener(TIMMessageListener listener) {
        if (listener != null && !messageListeners.contains(listener)) {
            messageListeners.add(listener);
        }
    }

    public void removeMessageListener(TIMMessageListener listener) {
        messageListeners.remove(listener);
    }

    /**
     * Logs in as identifier; whoever was logged in before is replaced. The signature is issued by
     * the app's server and only has to be present here.
     */
    public void login(String identifier, String userSig, TIMCallBack callBack) {
        if (!inited) {
            ImCloudStore.fail(callBack, ImCloudStore.ERR_SDK_NOT_INITIALIZED, "sdk not initialized");
            return;
        }
        if (identifier == null || identifier.isEmpty() || userSig == null || userSig.isEmpty()) {
            ImCloudStore.fail(callBack, ImCloudStore.ERR_INVALID_PARAMETERS, "identifier or userSig empty");
            return;
        }
        ImCloudStore.user(identifier);
        loginUser = identifier;
        ImCloudStore.ok(callBack);
    }

    /** Logs in again as identifier with the ticket of an earlier login on this device. */
    public void autoLogin(String identifier, TIMCallBack callBack) {
        if (!inited) {
            ImCloudStore.fail(callBack, ImCloudStore.ERR_SDK_NOT_INITIALIZED, "sdk not initialized");
            return;
        }
        if (identifier == null || identifier.isEmpty()) {
            ImCloudStore.fail(callBack, ImCloudStore.ERR_INVALID_PARAMETERS, "identifier empty");
            return;
        }
        ImCloudStore.user(identifier);
        loginUser = identifier;
        ImCloudStore.ok(callBack);
    }

    public void logout(TIMCallBack callBack) {
        if (!inited) {
            ImCloudStore.fail(callBack, ImCloudStore.ERR_SDK_NOT_INITIALIZED, "sdk not initialized");
            return;
        }
        loginUser = "";
        ImCloudStore.ok(callBack);
    }

    /** The logged-in identifier, or "" when nobody is logged in. */
    public String getLoginUser() {
        return loginUser;
    }

    /** The logged-in user's conversations that hold messages, the latest message first. */
    public List<TIMConversation> getConversationList() {
        String me = loginUser;
        List<TIMConversation> list = new ArrayList<>();
        if (me.isEmpty()) {
            return list;
        }
        final List<Long> lastSeqs = new ArrayList<>();
        synchronized (ImCloudStore.class) {
            ImCloudStore.User u = ImCloudStore.findUser(me);
            if (u == null) {
                return list;
            }
            for (ImCloudStore.Conv c : u.conversations.values()) {
                if (c.messages.isEmpty()) {
                    continue;
                }
                long last = c.messages.get(c.messages.size() - 1).seq;
                int at = 0;
                while (at < lastSeqs.size() && lastSeqs.get(at) > last) {
                    at++;
                }
                lastSeqs.add(at, last);
                list.add(at, new TIMConversation(c.type, c.peer, me));
            }
        }
        return list;
    }

    /** The logged-in user's conversation with peer (a user id for C2C, a group id for Group). */
    public TIMConversation getConversation(TIMConversationType type, String peer) {
        return new TIMConversation(type, peer, loginUser);
    }

    /** Removes the conversation from the logged-in user's list, with its messages. */
    public boolean deleteConversation(TIMConversationType type, String peer) {
        synchronized (ImCloudStore.class) {
            ImCloudStore.User u = ImCloudStore.findUser(loginUser);
            return u != null && u.conversations.remove(type.name() + "/" + peer) != null;
        }
    }

    public boolean deleteConversationAndLocalMsgs(TIMConversationType type, String peer) {
        return deleteConversation(type, peer);
    }

    /** Tells the refresh listener, on the main thread, that the logged-in user's conversation changed. */
    void dispatchRefresh(TIMConversation conversation) {
        TIMUserConfig config = userConfig;
        if (config == null || config.getRefreshListener() == null || !conversation.owner.equals(loginUser)) {
            return;
        }
        final List<TIMConversation> changed = Collections.singletonList(conversation);
        ImCloudStore.post(() -> {
            if (conversation.owner.equals(loginUser)) {
                config.getRefreshListener().onRefreshConversation(changed);
            }
        });
    }

    /** Tells the listeners, on the main thread, of the delivered copies that belong to the logged-in user. */
    void dispatchNewMessages(List<TIMMessage> delivered) {
        String me = loginUser;
        final List<TIMMessage> mine = new ArrayList<>();
        for (TIMMessage m : delivered) {
            if (!me.isEmpty() && me.equals(m.owner)) {
                mine.add(m);
            }
        }
        if (mine.isEmpty() || !inited) {
            return;
        }
        final List<TIMMessage> msgs = Collections.unmodifiableList(mine);
        ImCloudStore.post(() -> {
            if (!me.equals(loginUser)) {
                return;
            }
            for (TIMMessageListener l : messageListeners) {
                if (l.onNewMessages(msgs)) {
                    break;
                }
            }
        });
    }
}
