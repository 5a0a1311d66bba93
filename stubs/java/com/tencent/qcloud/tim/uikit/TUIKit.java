// Stand-in for TUIKit 4.x (com.tencent.qcloud.tim.uikit.TUIKit), the vendored UI kit of the Tencent IM SDK:
// starts the IM SDK stand-in with the kit's settings, logs in and out, and hands each new message to the
// open chat, the conversation list and the app's IMEventListener (in that order, on the main thread);
// read state changes refresh the conversation list.
package com.tencent.qcloud.tim.uikit;

import android.content.Context;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMRefreshListener;
import com.tencent.imsdk.TIMSdkConfig;
import com.tencent.imsdk.TIMUserConfig;
import com.tencent.qcloud.tim.uikit.base.IMEventListener;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;

import java.util.ArrayList;
import java.util.List;

public class TUIKit {
    private static final String TAG = "TUIKit";

    private static Context sAppContext;
    private static IMEventListener sIMEventListener;

    private static final TIMMessageListener MESSAGE_LISTENER = msgs -> {
        ChatManagerKit.onNewMessages(msgs);
        List<TIMConversation> conversations = new ArrayList<>();
        for (TIMMessage msg : msgs) {
            if (msg.getConversation() != null) {
                conversations.add(msg.getConversation());
            }
        }
        ConversationManagerKit.getInstance().onRefreshConversation(conversations);
        if (sIMEventListener != null) {
            sIMEventListener.onNewMessages(msgs);
        }
        return false;
    };

    /** Read state changes refresh the conversation rows. */
    private static final TIMRefreshListener REFRESH_LISTENER = new TIMRefreshListener() {
        @Override
        public void onRefresh() {
            ConversationManagerKit.getInstance().loadConversation(null);
        }

        @Override
        public void onRefreshConversation(List<TIMConversation> conversations) {
            ConversationManagerKit.getInstance().onRefreshConversation(conversations);
        }
    };

    public static void init(Context context, int sdkAppID, TUIKitConfigs configs) {
        sAppContext = context.getApplicationContext();
        TUIKitConfigs kitConfigs = configs == null ? TUIKitConfigs.getConfigs() : configs;
        TIMSdkConfig sdkConfig = kitConfigs.getSdkConfig();
        if (sdkConfig == null) {
            sdkConfig = new TIMSdkConfig(sdkAppID);
            kitConfigs.setSdkConfig(sdkConfig);
        }
        TIMManager.getInstance().init(sAppContext, sdkConfig);
        TIMManager.getInstance().addMessageListener(MESSAGE_LISTENER);
        TIMManager.getInstance().setUserConfig(new TIMUserConfig().setRefreshListener(REFRESH_LISTENER));
    }

    /** Logs in; on success the conversation list is loaded for the new user. */
    public static void login(String userid, String usersig, final IUIKitCallBack callback) {
        TIMManager.getInstance().login(userid, usersig, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                if (callback != null) {
                    callback.onError(TAG, code, desc);
                }
            }

            @Override
            public void onSuccess() {
                ConversationManagerKit.getInstance().loadConversation(null);
                if (callback != null) {
                    callback.onSuccess(null);
                }
            }
        });
    }

    public static void logout(final IUIKitCallBack callback) {
        TIMManager.getInstance().logout(new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                if (callback != null) {
                    callback.onError(TAG, code, desc);
                }
            }

            @Override
            public void onSuccess() {
                ConversationManagerKit.getInstance().destroyConversation();
                if (callback != null) {
                    callback.onSuccess(null);
                }
            }
        });
    }

    /** Drops the kit's user data (the conversation rows) after a logout; the SDK stays started. */
    public static void unInit() {
        ConversationManagerKit.getInstance().destroyConversation();
    }

    public static void setIMEventListener(IMEventListener listener) {
        sIMEventListener = listener;
    }

    public static Context getAppContext() {
        return sAppContext;
    }

    public static TUIKitConfigs getConfigs() {
        return TUIKitConfigs.getConfigs();
    }
}
