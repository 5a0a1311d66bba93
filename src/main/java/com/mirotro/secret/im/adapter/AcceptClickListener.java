/*
 * Click listener for a join request's accept button. It holds the pending item, its apply info and
 * the button. On a debounced click it accepts the request with an empty message and passes itself
 * to AcceptCallback, which then updates that same button and info.
 */
package com.mirotro.secret.im.adapter;

import android.view.View;
import android.widget.TextView;

import com.tencent.imsdk.ext.group.TIMGroupPendencyItem;
import com.tencent.qcloud.tim.uikit.modules.group.apply.GroupApplyInfo;

import app.listener.DebouncedClickListener;

/**
 * 接受加群申请点击事件监听
 */
public class AcceptClickListener extends DebouncedClickListener {
    public final TIMGroupPendencyItem pendencyItem;
    public final GroupApplyInfo info;
    public final TextView acceptTV;
    public AcceptClickListener(GroupNoticeAdapter adapter, TIMGroupPendencyItem item, TextView view,
                        GroupApplyInfo applyInfo) {
        super();
        pendencyItem = item;
        acceptTV = view;
        info = applyInfo;
    }
    @Override
    public void onDebouncedClick(View v) {
        pendencyItem.accept("", new AcceptCallback(this));
    }
}
