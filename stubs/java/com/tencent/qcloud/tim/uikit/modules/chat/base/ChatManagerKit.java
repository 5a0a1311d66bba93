// Stand-in for TUIKit 4.x (com.tencent.qcloud.tim.uikit.modules.chat.base.ChatManagerKit): runs the open
// chat: loads its messages page by page (newest page first), sends, takes in new messages for it and
// marks them read.
package com.tencent.qcloud.tim.uikit.modules.chat.base;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * In the kit this class is abstract, with separate C2C and group subclasses; this stub is
 * concrete, a plain instance runs C2C chats, and new messages reach every open instance through
 * the static sOpen list.
 */
public class ChatManagerKit {
    private static final String TAG = "ChatManagerKit";
    private static final int PAGE_SIZE = 20;

    /** The open chats, which new messages go to. */
    private static final List<ChatManagerKit> sOpen = new ArrayList<>();

    public ChatProvider mCurrentProvider;
    protected ChatInfo mCurrentChatInfo;
    protected TIMConversation mCurrentConversation;
    private boolean mIsLoading;
    private boolean mHasMore = true;

    public void setCurrentChatInfo(ChatInfo info) {
        mCurrentChatInfo = info;
        mCurrentConversation = TIMManager.getInstance().getConversation(info.getType(), info.getId());
        mCurrentProvider = new ChatProvider();
        mHasMore = true;
        if (!sOpen.contains(this)) {
            sOpen.add(this);
        }
    }

    public ChatInfo getCurrentChatInfo() {
        return mCurrentChatInfo;
    }

    public boolean isGroup() {
        return mCurrentChatInfo != null && mCurrentChatInfo.getType() == TIMConversationType.Group;
    }

    /**
     * Loads the page before lastMessage (the newest page when null) in front of the rows; the
     * first page also marks the chat read.
     */
    public void loadChatMessages(final MessageInfo lastMessage, final IUIKitCallBack callBack) {
        if (mCurrentConversation == null || mIsLoading || !mHasMore) {
            return;
        }
        mIsLoading = true;
        mCurrentConversation.getMessage(PAGE_SIZE, lastMessage == null ? null : lastMessage.getTIMMessage(),
                new TIMValueCallBack<List<TIMMessage>>() {
                    @Override
                    public void onError(int code, String desc) {
                        mIsLoading = false;
                        if (callBack != null) {
                            callBack.onError(TAG, code, desc);
                        }
                    }

                    @Override
                    public void onSuccess(List<TIMMessage> timMessages) {
                        mIsLoading = false;
                        if (mCurrentProvider == null) {
                            return;
                        }
                        mHasMore = timMessages.size() >= PAGE_SIZE;
                        List<TIMMessage> oldestFirst = new ArrayList<>(timMessages);
                        Collections.reverse(oldestFirst);
                        mCurrentProvider.addMessageList(MessageInfoUtil.TIMMessages2MessageInfos(oldestFirst, isGroup()), true);
                        if (lastMessage == null) {
                            mCurrentConversation.setReadMessage(null, null);
                        }
                        if (callBack != null) {
                            callBack.onSuccess(mCurrentProvider);
                        }
                    }
                });
    }

    /** Adds the row (unless it is a retry) and sends it; the row shows sending, then sent or failed. */
    public void sendMessage(final MessageInfo message, boolean retry, final IUIKitCallBack callBack) {
        if (mCurrentConversation == null || message == null || message.getTIMMessage() == null) {
            if (callBack != null) {
                callBack.onError(TAG, -1, "no chat open");
            }
            return;
        }
        message.setSelf(true);
        message.setRead(true);
        message.setGroup(isGroup());
        message.setFromUser(TIMManager.getInstance().getLoginUser());
        message.setStatus(MessageInfo.MSG_STATUS_SENDING);
        if (retry) {
            mCurrentProvider.updateMessageInfo(message);
        } else {
            mCurrentProvider.addMessageInfo(message);
        }
        final ChatProvider provider = mCurrentProvider;
        final TIMConversation conversation = mCurrentConversation;
        conversation.sendMessage(message.getTIMMessage(), new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                message.setStatus(MessageInfo.MSG_STATUS_SEND_FAIL);
                provider.updateMessageInfo(message);
                if (callBack != null) {
                    callBack.onError(TAG, code, desc);
                }
            }

            @Override
            public void onSuccess(TIMMessage timMessage) {
                message.setStatus(MessageInfo.MSG_STATUS_SEND_SUCCESS);
                message.setMsgTime(timMessage.timestamp());
                message.setId(timMessage.getMsgId());
                provider.updateMessageInfo(message);
                List<TIMConversation> changed = new ArrayList<>();
                changed.add(conversation);
                ConversationManagerKit.getInstance().onRefreshConversation(changed);
                if (callBack != null) {
                    callBack.onSuccess(provider);
                }
            }
        });
    }

    public void updateMessage(MessageInfo message) {
        if (mCurrentProvider != null) {
            mCurrentProvider.updateMessageInfo(message);
        }
    }

    /** Deletes the message from this user's conversation and its row. */
    public void deleteMessage(int position, MessageInfo message) {
        if (message.getTIMMessage() != null) {
            message.getTIMMessage().remove();
        }
        if (mCurrentProvider != null) {
            mCurrentProvider.deleteMessageInfo(message);
        }
    }

    /** The chat is closed: new messages no longer come here. */
    public void destroyChat() {
        sOpen.remove(this);
    }

    /** New messages for the logged-in user; those of an open chat become its rows and are marked read. */
    public static void onNewMessages(List<TIMMessage> msgs) {
        for (ChatManagerKit kit : new ArrayList<>(sOpen)) {
            for (TIMMessage msg : msgs) {
                kit.onReceiveMessage(msg);
            }
        }
    }

    protected void onReceiveMessage(TIMMessage msg) {
        TIMConversation conv = msg.getConversation();
        if (conv == null || mCurrentConversation == null || mCurrentProvider == null
                || conv.getType() != mCurrentConversation.getType()
                || !conv.getPeer().equals(mCurrentConversation.getPeer())) {
            return;
        }
        MessageInfo info = MessageInfoUtil.TIMMessage2MessageInfo(msg, isGroup());
        if (info != null) {
            mCurrentProvider.addMessageInfo(info);
            mCurrentConversation.setReadMessage(msg, null);
        }
    }
}
