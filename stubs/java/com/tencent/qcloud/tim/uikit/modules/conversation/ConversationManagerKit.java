// Stand-in for TUIKit 4.x (com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit): the
// logged-in user's conversation rows, built from the IM SDK stand-in and kept up to date (new messages,
// read, mute, top, delete); attached layouts are told of each change.
package com.tencent.qcloud.tim.uikit.modules.conversation;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMGroupReceiveMessageOpt;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.ext.group.TIMGroupDetailInfo;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ConversationManagerKit {
    private static final ConversationManagerKit INSTANCE = new ConversationManagerKit();

    /** Told when the rows change. */
    public interface OnConversationChangedListener {
        void onConversationChanged();
    }

    private final List<ConversationInfo> mConversations = new ArrayList<>();
    private final List<OnConversationChangedListener> mListeners = new ArrayList<>();
    /** Topped conversation ids of each user. */
    private final Map<String, Set<String>> mTopIds = new HashMap<>();
    private String mOwner = "";

    private ConversationManagerKit() {
    }

    public static ConversationManagerKit getInstance() {
        return INSTANCE;
    }

    /** Rebuilds every row from the logged-in user's conversations; the callback gets the rows. */
    public void loadConversation(IUIKitCallBack callBack) {
        mOwner = TIMManager.getInstance().getLoginUser();
        mConversations.clear();
        for (TIMConversation conv : TIMManager.getInstance().getConversationList()) {
            ConversationInfo info = build(conv);
            if (info != null) {
                mConversations.add(info);
            }
        }
        Collections.sort(mConversations);
        notifyChanged();
        if (callBack != null) {
            callBack.onSuccess(getConversations());
        }
    }

    /** Rebuilds the rows of these conversations (new messages, read state, names). */
    public void onRefreshConversation(List<TIMConversation> conversations) {
        if (!mOwner.equals(TIMManager.getInstance().getLoginUser())) {
            loadConversation(null);
            return;
        }
        for (TIMConversation conv : conversations) {
            int at = indexOf(conv.getPeer(), conv.getType() == TIMConversationType.Group);
            ConversationInfo info = build(conv);
            if (at >= 0) {
                mConversations.remove(at);
            }
            if (info != null) {
                mConversations.add(info);
            }
        }
        Collections.sort(mConversations);
        notifyChanged();
    }

    /** Shows the conversation with id as muted or not (the receive option is changed by the caller). */
    public void setConversationMute(String id, boolean mute) {
        for (ConversationInfo info : mConversations) {
            if (info.getId().equals(id)) {
                info.setMute(mute);
            }
        }
        notifyChanged();
    }

    /** Toggles whether the row stays on top. */
    public void setConversationTop(int index, ConversationInfo conversation) {
        // The topped ids live only in this in-memory map, keyed by the login user, so they are
        // lost when the process ends. TUIKit instead saves the topped list in SharedPreferences,
        // so it survives a restart.
        Set<String> tops = topIds();
        boolean top = !conversation.isTop();
        if (top) {
            tops.add(conversation.getId());
        } else {
            tops.remove(conversation.getId());
        }
        for (ConversationInfo info : mConversations) {
            if (info.getId().equals(conversation.getId())) {
                info.setTop(top);
            }
        }
        conversation.setTop(top);
        Collections.sort(mConversations);
        notifyChanged();
    }

    /** Deletes the conversation and its messages for the logged-in user. */
    public void deleteConversation(int index, ConversationInfo conversation) {
        TIMManager.getInstance().deleteConversation(
                conversation.isGroup() ? TIMConversationType.Group : TIMConversationType.C2C, conversation.getId());
        deleteConversation(conversation.getId(), conversation.isGroup());
    }

    /** Removes the row only. */
    public void deleteConversation(String id, boolean isGroup) {
        int at = indexOf(id, isGroup);
        if (at >= 0) {
            mConversations.remove(at);
            notifyChanged();
        }
    }

    public List<ConversationInfo> getConversations() {
        return new ArrayList<>(mConversations);
    }

    public void addChangeListener(OnConversationChangedListener listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeChangeListener(OnConversationChangedListener listener) {
        mListeners.remove(listener);
    }

    /** Forgets the rows (logout). */
    public void destroyConversation() {
        mConversations.clear();
        mOwner = "";
        notifyChanged();
    }

    private void notifyChanged() {
        for (OnConversationChangedListener l : new ArrayList<>(mListeners)) {
            l.onConversationChanged();
        }
    }

    private int indexOf(String id, boolean isGroup) {
        for (int i = 0; i < mConversations.size(); i++) {
            ConversationInfo info = mConversations.get(i);
            if (info.getId().equals(id) && info.isGroup() == isGroup) {
                return i;
            }
        }
        return -1;
    }

    private Set<String> topIds() {
        String me = TIMManager.getInstance().getLoginUser();
        Set<String> set = mTopIds.get(me);
        if (set == null) {
            set = new HashSet<>();
            mTopIds.put(me, set);
        }
        return set;
    }

    /** The row for a conversation that holds messages, else null. */
    private ConversationInfo build(TIMConversation conv) {
        TIMMessage last = conv.getLastMsg();
        if (last == null) {
            return null;
        }
        boolean isGroup = conv.getType() == TIMConversationType.Group;
        ConversationInfo info = new ConversationInfo();
        info.setId(conv.getPeer());
        info.setGroup(isGroup);
        info.setType(ConversationInfo.TYPE_COMMON);
        info.setTitle(conv.getPeer());
        if (isGroup) {
            TIMGroupDetailInfo group = TIMGroupManager.getInstance().queryGroupInfo(conv.getPeer());
            if (group != null) {
                if (!group.getGroupName().isEmpty()) {
                    info.setTitle(group.getGroupName());
                }
                info.setIconUrl(group.getFaceUrl());
                info.setMute(group.getRecvOpt() != TIMGroupReceiveMessageOpt.ReceiveAndNotify);
            }
        } else {
            TIMUserProfile profile = TIMFriendshipManager.getInstance().queryUserProfile(conv.getPeer());
            if (profile != null) {
                if (!profile.getNickName().isEmpty()) {
                    info.setTitle(profile.getNickName());
                }
                info.setIconUrl(profile.getFaceUrl());
            }
        }
        info.setUnRead((int) conv.getUnreadMessageNum());
        info.setLastMessage(MessageInfoUtil.TIMMessage2MessageInfo(last, isGroup));
        info.setLastMessageTime(last.timestamp());
        info.setTop(topIds().contains(conv.getPeer()));
        return info;
    }
}
