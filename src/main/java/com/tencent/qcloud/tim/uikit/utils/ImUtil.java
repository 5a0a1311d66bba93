/*
 * Static helpers for the IM SDK: they classify a conversation as group or system (by two fixed
 * account ids) or muted, mark one conversation as read, and fetch user profiles. loadImUser checks
 * the local profile first and calls refreshImUser only when none is cached. refreshImUser wraps
 * the single id in a list for the batch profile call, and its one-argument form discards the
 * result.
 */
package com.tencent.qcloud.tim.uikit.utils;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.SimLogUtils;

import java.util.ArrayList;
import java.util.List;

public class ImUtil {

    public static  String TAG="ImUtil";

    public static boolean isGroupAndSys(ConversationInfo conversationInfo) {
        // getId() must not be null, because isSysAccount calls equals on it.
        return conversationInfo.isGroup() || isSysAccount(conversationInfo.getId());
    }


    public static boolean isNotMute(ConversationInfo conversationInfo) {
        return !conversationInfo.isMute();
    }

    /**
     * Only these two exact, case-sensitive ids count as system accounts.
     */
    public static boolean isSysAccount(String id) {
        return id.equals("RobotAssistant") || id.equals("SystemMessage");
    }


    public static void clearConversationUnread(TIMConversationType conversationType, String id) {
        TIMConversation conversation = TIMManager.getInstance().getConversation(conversationType, id);
        (conversation).setReadMessage(null, new TIMCallBack() {
            @Override
            public void onError(int code, String msg) {
                // Failures are only logged; the caller gets no result and cannot retry from here.
                SimLogUtils.e(TAG,"---set group notice msg read failed---" + "msg:" + msg + "---code---" + code);
            }
            @Override
            public void onSuccess() {
                SimLogUtils.d(TAG,"---set group notice msg read success---");
            }
        });
    }




    public static String mLastRequsetImId = "";
    public static void loadImUser(String userId) {
        // A null local profile means nothing is cached, so a network fetch follows; a cached
        // profile, even a stale one, is kept as is.
        if (TIMFriendshipManager.getInstance().queryUserProfile(userId) == null) {
            //本地没有，从网络获取
            refreshImUser(userId);
        }
    }

    public static void refreshImUser(String userId) {
        // Fire-and-forget: both callbacks are empty, so results and errors are ignored.
        refreshImUser(userId, new TIMValueCallBack<List<TIMUserProfile>>() {
            @Override
            public void onSuccess(List<TIMUserProfile> timUserProfiles) {
            }

            @Override
            public void onError(int i, String s) {
            }
        });
    }

    public static void refreshImUser(String userId, TIMValueCallBack<List<TIMUserProfile>> callBack) {
        List<String> list = new ArrayList<>();
        list.add(userId);
        // The list always holds exactly one id, since getUsersProfile takes a batch.
        TIMFriendshipManager.getInstance().getUsersProfile(list, true, callBack);
    }

}
