/*
 * Handles the result of accepting a join request. A failure is logged under GroupNoticeAdapter's
 * tag and shown as a toast. A success disables the listener's button, labels it accepted and marks
 * the apply info.
 */
package com.mirotro.secret.im.adapter;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.liteav.demo.play.R;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.SimLogUtils;

import feedback.ToastHelper;

/**
 * 接受加群申请事件回调
 */
public class AcceptCallback implements TIMCallBack {
    public final AcceptClickListener clickListener;

    public AcceptCallback(AcceptClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onError(int code, String desc) {
        SimLogUtils.e(GroupNoticeAdapter.TAG, "--accept failed--" + "code:" + code + "--msg--:" + desc);
        ToastHelper.showResource(R.string.accept_failed_hint);
    }

    @Override
    public void onSuccess() {
        SimLogUtils.i(GroupNoticeAdapter.TAG, "---accept join group success---");
        clickListener.acceptTV.setEnabled(false);
        clickListener.acceptTV.setText(R.string.accepted);
        // Status 1 is the accepted case in GroupNoticeAdapter, so the row keeps this state when it
        // is rebound.
        clickListener.info.setStatus(1);
    }
}
