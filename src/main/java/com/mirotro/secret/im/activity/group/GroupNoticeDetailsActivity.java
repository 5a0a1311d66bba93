/*
 * Shows one pending request to join a group, passed in as groupApplyInfo, and lets the user open
 * the requester's profile, refuse the request or accept it. onCreate sets the layout, fills the
 * requester's avatar, name, time and message from the request's pendency item, then wires three
 * click handlers. Refuse and accept send the decision through the pendency item with that item's
 * own group id. On success they write a status onto the shared groupApplyInfo, post it on EventBus
 * under "EVENT_GROUP_APPLY_OPERATE" and close the screen. On error they log and toast, leaving the
 * screen open.
 */
package com.mirotro.secret.im.activity.group;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.ext.group.TIMGroupPendencyItem;
import com.tencent.liteav.demo.play.R;
import com.tencent.qcloud.tim.uikit.biz.ImBiz;
import com.tencent.qcloud.tim.uikit.component.CircleImageView;
import com.tencent.qcloud.tim.uikit.modules.group.apply.GroupApplyInfo;
import com.mirotro.secret.commonlibs.dao.img.GlideManger;
import com.mirotro.secret.commonlibs.dao.model.common.MessageEvent;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.OtherUtil;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.ResUtil;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.SimLogUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.TimeUtils;
import com.mirotro.secret.commonlibs.thirdparty.view.titlelayout.SDTitleLayout;

import app.base.AppRouter;
import app.base.NetworkAwareActivity;
import app.listener.DebouncedClickListener;
import feedback.ToastHelper;

/**
 * 系统通知加群
 */
@Route(path = "/app/group/GroupNoticeDetailsActivity")
public class GroupNoticeDetailsActivity extends NetworkAwareActivity {
    public static final String TAG = GroupNoticeDetailsActivity.class.getSimpleName();

    /**
     * Filled by ARouter injection from the route's extras; bindPendencyInfo reads it and its
     * pendency item without a null check, so it must be set before onCreate runs. Both decision
     * callbacks later change this same object.
     */
    @Autowired
    public GroupApplyInfo groupApplyInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        immersionBarInit();
        setContentView(R.layout.activity_group_notice_details);

        // Must follow setContentView, because every findViewById in bindPendencyInfo looks in that
        // layout.
        bindPendencyInfo();
        setListeners();
    }

    public final void bindPendencyInfo() {
        SDTitleLayout titleLayout = findViewById(R.id.titleLayout);
        titleLayout.setTitle(ResUtil.getString(R.string.context_details));

        CircleImageView face = findViewById(R.id.item_face);
        TextView name = findViewById(R.id.item_name);
        TextView item_time = findViewById(R.id.item_time);
        TextView item_message = findViewById(R.id.item_message);
        // All four views come from this one pendency item; avatar, nickname and the VIP and DaRen
        // tags are looked up through ImBiz by the sender's IM id.
        TIMGroupPendencyItem item = groupApplyInfo.getPendencyItem();

        GlideManger.loadAvatar(face, ImBiz.getFaceUrl(item.getFromUser()));
        OtherUtil.setTvIvTag(name, ImBiz.getNickName(item.getFromUser()), ImBiz.isVip(item.getFromUser()), ImBiz.isDaRen(item.getFromUser()));
        // addTime is treated as seconds and scaled to milliseconds for display, so 1600000000
        // becomes 1600000000000; the long literal keeps the product in long arithmetic.
        item_time.setText(TimeUtils.getTimeShowString(item.getAddTime() * 1000L));
        item_message.setText(item.getRequestMsg());
    }

    public final void setListeners() {
        findViewById(R.id.rl_base_msg).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Tapping the message area opens the requester's profile rather than taking any
                // action on the request.
                AppRouter.openUserDetailByImId(groupApplyInfo.getPendencyItem().getFromUser());
            }
        });

        findViewById(R.id.item_refuse).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                refuseJoin();
            }
        });

        findViewById(R.id.item_accept).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                acceptJoin();
            }
        });
    }

    public final void refuseJoin() {
        // The group id comes from the pendency item itself, so no other group id is needed on this
        // screen.
        groupApplyInfo.getPendencyItem().refuse(groupApplyInfo.getPendencyItem().getGroupId(), new TIMCallBack() {
            @Override
            public void onError(int code, String msg) {
                SimLogUtils.e(TAG, "--accept failed--code:" + code + "--msg--:" + msg);
                // Nothing is changed on failure, so the user can press refuse or accept again.
                ToastHelper.showResource(R.string.exception_please_retry);
            }

            @Override
            public void onSuccess() {
                SimLogUtils.i(TAG, "---refuse join group success---");
                // -1: refused
                groupApplyInfo.setStatus(-1);
                // Subscribers get the same groupApplyInfo object, now holding status -1, so they
                // can update their copy of the request without reloading it.
                org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEvent("EVENT_GROUP_APPLY_OPERATE", groupApplyInfo));
                // The screen closes only after a successful decision.
                finish();
            }
        });
    }

    public final void acceptJoin() {
        groupApplyInfo.getPendencyItem().accept(groupApplyInfo.getPendencyItem().getGroupId(), new TIMCallBack() {
            @Override
            public void onError(int code, String msg) {
                SimLogUtils.e(TAG, "--accept failed--code:" + code + "--msg--:" + msg);
                ToastHelper.showResource(R.string.exception_please_retry);
            }

            @Override
            public void onSuccess() {
                SimLogUtils.i(TAG, "---accept join group success---");
                // 1: accepted
                groupApplyInfo.setStatus(1);
                // Same broadcast as in refuseJoin; only the status value, 1 here, differs.
                org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEvent("EVENT_GROUP_APPLY_OPERATE", groupApplyInfo));
                finish();
            }
        });
    }
}
