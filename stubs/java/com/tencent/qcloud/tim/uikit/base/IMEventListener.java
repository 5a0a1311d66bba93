// Stand-in for TUIKit 4.x (com.tencent.qcloud.tim.uikit.base.IMEventListener): the app's hook for IM
// events, set with TUIKit.setIMEventListener. New messages for the logged-in user arrive through
// onNewMessages; the in-process IM never forces anyone offline nor lets a signature expire.
package com.tencent.qcloud.tim.uikit.base;

import com.tencent.imsdk.TIMMessage;

import java.util.List;

public class IMEventListener {
    public void onForceOffline() {
    }

    public void onUserSigExpired() {
    }

    public void onNewMessages(List<TIMMessage> msgs) {
    }
}
