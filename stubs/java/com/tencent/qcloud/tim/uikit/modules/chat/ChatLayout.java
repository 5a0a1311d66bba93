// Stand-in for TUIKit 4.x (com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout): the chat screen, built in
// code: title bar, message list and input. setChatInfo opens a C2C or group chat over the IM SDK
// stand-in: loads its messages, shows new ones as they arrive and sends what is typed or handed to
// sendMessage.
package com.tencent.qcloud.tim.uikit.modules.chat;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageListAdapter;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.Collections;

public class ChatLayout extends LinearLayout {
    private final TitleBarLayout mTitleBar;
    private final MessageLayout mMessageLayout;
    private final InputLayout mInputLayout;
    private ChatManagerKit mChatManager;
    private ChatInfo mChatInfo;

    public ChatLayout(Context context) {
        this(context, null);
    }

    public ChatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTitleBar = new TitleBarLayout(context);
        addView(mTitleBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mMessageLayout = new MessageLayout(context);
        addView(mMessageLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        mInputLayout = new InputLayout(context);
        addView(mInputLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Wires the default behaviour: back closes the screen, typed text is sent, older pages load at the top. */
    public void initDefault() {
        mTitleBar.setOnLeftClickListener(v -> {
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).finish();
            }
        });
        mInputLayout.setMessageHandler(msg -> sendMessage(msg, false));
        mMessageLayout.setLoadMoreMessageHandler(this::loadOlderMessages);
        mMessageLayout.setPopActionClickListener((position, msg) -> {
            if (mChatManager != null) {
                mChatManager.deleteMessage(position, msg);
            }
        });
    }

    /** Opens the chat: title, its manager and adapter, and the newest page of messages. */
    public void setChatInfo(ChatInfo chatInfo) {
        if (mChatManager != null) {
            mChatManager.destroyChat();
        }
        mChatInfo = chatInfo;
        mTitleBar.getMiddleTitle().setText(chatInfo.getChatName());
        mChatManager = chatInfo.getType() == TIMConversationType.Group ? new GroupChatManagerKit() : new ChatManagerKit();
        mChatManager.setCurrentChatInfo(chatInfo);
        MessageListAdapter adapter = new MessageListAdapter();
        mMessageLayout.setAdapter(adapter);
        mChatManager.mCurrentProvider.setAdapter(adapter);
        mChatManager.loadChatMessages(null, null);
    }

    public ChatInfo getChatInfo() {
        return mChatInfo;
    }

    private void loadOlderMessages() {
        if (mChatManager == null || mChatManager.mCurrentProvider.getDataSource().isEmpty()) {
            return;
        }
        mChatManager.loadChatMessages(mChatManager.mCurrentProvider.getDataSource().get(0), null);
    }

    /** Sends msg in the open chat (retry: send a failed row again); a failure is toasted. */
    public void sendMessage(MessageInfo msg, boolean retry) {
        if (mChatManager == null) {
            ToastUtil.toastShortMessage("no chat open");
            return;
        }
        mChatManager.sendMessage(msg, retry, new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                mMessageLayout.scrollToEnd();
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                ToastUtil.toastShortMessage("发送失败: " + errCode + " " + errMsg);
            }
        });
    }

    /** Closes the chat: it takes no more messages and its conversation row is refreshed (read). */
    public void exitChat() {
        if (mChatManager == null) {
            return;
        }
        mChatManager.destroyChat();
        ConversationManagerKit.getInstance().onRefreshConversation(Collections.singletonList(
                TIMManager.getInstance().getConversation(mChatInfo.getType(), mChatInfo.getId())));
    }

    public TitleBarLayout getTitleBar() {
        return mTitleBar;
    }

    public InputLayout getInputLayout() {
        return mInputLayout;
    }

    public MessageLayout getMessageLayout() {
        return mMessageLayout;
    }

    public ChatManagerKit getChatManager() {
        return mChatManager;
    }
}
