/*
 * Binds join requests (GroupApplyInfo). Each row shows the applicant's avatar and nickname with
 * VIP and expert tags from ImBiz, the request message, the time and an accept button. The button's
 * state follows the item's status: -1 invalid, 0 acceptable, 1 accepted. Tapping the avatar opens
 * the applicant's profile. Tapping accept goes through AcceptClickListener to AcceptCallback,
 * which sets status 1 so later binds show the row as accepted.
 */
package com.mirotro.secret.im.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.imsdk.ext.group.TIMGroupPendencyItem;
import com.tencent.liteav.demo.play.R;
import com.tencent.qcloud.tim.uikit.biz.ImBiz;
import com.tencent.qcloud.tim.uikit.modules.group.apply.GroupApplyInfo;
import com.mirotro.secret.commonlibs.dao.img.GlideManger;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.OtherUtil;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.TimeUtils;

import app.base.AppRouter;
import app.listener.DebouncedClickListener;

/**
 * 加群申请列表
 */

public class GroupNoticeAdapter extends BaseQuickAdapter<GroupApplyInfo, com.chad.library.adapter.base.BaseViewHolder> {
    /**
     * Also used by AcceptCallback as its log tag.
     */
    public static final String TAG = GroupNoticeAdapter.class.getSimpleName();

    public GroupNoticeAdapter() {
        super(R.layout.item_imsdk_group_notice);
    }
    @Override
    public void convert(com.chad.library.adapter.base.BaseViewHolder helper, GroupApplyInfo item) {
        final TIMGroupPendencyItem pendencyItem = item.getPendencyItem();
        GlideManger.loadAvatar(helper.<ImageView>getView(R.id.headIV), ImBiz.getFaceUrl(pendencyItem.getFromUser()));
        OtherUtil.setTvIvTag((TextView) helper.getView(R.id.nicknameTV),
                ImBiz.getNickName(pendencyItem.getFromUser()), 8,ImBiz.isVip(pendencyItem.getFromUser()), ImBiz.isDaRen(pendencyItem.getFromUser()));

        TextView acceptTV = helper.getView(R.id.acceptTV);
        // Any other status leaves the button's enabled state and text as the recycled view had
        // them.
        switch (item.getStatus()) {
            case -1:
                acceptTV.setEnabled(false);
                acceptTV.setText(R.string.invalid);
                break;
            case 0:
                acceptTV.setEnabled(true);
                acceptTV.setText(R.string.accept);
                break;
            case 1:
                acceptTV.setEnabled(false);
                acceptTV.setText(R.string.accepted);
                break;
        }
        helper.setText(R.id.messageTV, pendencyItem.getRequestMsg());
        // The add time is in seconds and is multiplied by 1000L into milliseconds in long
        // arithmetic; for example, 90 becomes 90000.
        helper.setText(R.id.timeTV, TimeUtils.getTimeShowString(pendencyItem.getAddTime() * 1000L));

        View headIV = helper.getView(R.id.headIV);
        headIV.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                AppRouter.openUserDetailByImId(pendencyItem.getFromUser());
            }
        });
        // A new listener on each bind ties the button to this row's current item and view,
        // replacing the one from the recycled row.
        acceptTV.setOnClickListener(new AcceptClickListener(this, pendencyItem, acceptTV, item));
    }
}
