/*
 * Binds follow-list rows, filling the avatar, nickname tags, system marker and follow button from
 * one of two user snapshots, picked by the mode set at construction. Taps on the follow button are
 * not handled here; they are registered as child clicks so the adapter's item-child click listener
 * receives them.
 */
package com.mirotro.secret.adapter.account;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tencent.liteav.demo.play.R;
import com.mirotro.secret.activity.user.FocusFansActivity;
import com.mirotro.secret.commonlibs.dao.img.GlideManger;
import com.mirotro.secret.commonlibs.dao.model.resp.account.FocusUserModel;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.OtherUtil;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.ResUtil;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.TextUtils;

import java.util.List;

public class FocusAdapter extends BaseQuickAdapter<FocusUserModel, BaseViewHolder> {

    /**
     * Compared on every bind against FocusFansActivity.TYPE_FOCUS and TYPE_FANS; because it is
     * public and mutable, a change affects only rows bound afterwards.
     */
    public int mode;

    public FocusAdapter(List<FocusUserModel> uMFollowList, int mode) {

        // Rows inflate item_user_fan, and the list passed in becomes the adapter's data.
        super(R.layout.item_user_fan, uMFollowList);

        this.mode = mode;
    }

    @Override
    public void convert(BaseViewHolder helper, FocusUserModel focusUserModel) {

        ImageView avatarImageView = helper.getView(R.id.iv_head);
        TextView nicknameTextView = helper.getView(R.id.tv_nickName);
        TextView hasFollowTextView = helper.getView(R.id.tv_follow);

        // Focus mode shows the followed user (the be-focused-on snapshot), fans mode the follower
        // (the focus-on snapshot), the users FocusFragment and FansFragment act on. Any other mode,
        // or a null snapshot, binds nothing, so a recycled holder keeps its previous row's views.
        if (mode == FocusFansActivity.TYPE_FOCUS)
        {
            FocusUserModel.BeFocusOnUserSnapshotBean beFocusOnUserSnapshot = focusUserModel.getBeFocusOnUserSnapshot();
            if (beFocusOnUserSnapshot != null) {
                GlideManger.loadAvatar(avatarImageView, beFocusOnUserSnapshot.getAvatarUrl());
                String daren = beFocusOnUserSnapshot.getDaren();
                // The two tag flags are the snapshot's VIP status and whether its daren string is
                // non-empty.
                OtherUtil.setTvIvTag(nicknameTextView, beFocusOnUserSnapshot.getNickname(),
                        beFocusOnUserSnapshot.isVip(),
                        TextUtils.isNotNullOrEmpty(daren));
                // setGone shows the system marker only for system users and removes it from layout
                // otherwise, so it is reset on each bind.
                helper.setGone(R.id.iv_system, beFocusOnUserSnapshot.isIsSysUser());
                // The follow button's state comes from the snapshot's getLoginUserFollow value,
                // passed unchanged to OtherUtil.setTvFocusBtn.
                OtherUtil.setTvFocusBtn(hasFollowTextView, beFocusOnUserSnapshot.getLoginUserFollow());
                // The nickname colour is set on every bind, color_system_nickname for system users
                // and color_normal_nickname for others, so a recycled row never keeps the previous
                // user's colour.
                helper.setTextColor(R.id.tv_nickName,
                        ResUtil.getColor(beFocusOnUserSnapshot.isIsSysUser() ? R.color.color_system_nickname : R.color.color_normal_nickname));
            }

        } else if (mode == FocusFansActivity.TYPE_FANS) {
            FocusUserModel.FocusOnUserSnapshotBean focusOnUserSnapshotBean = focusUserModel.getFocusOnUserSnapshot();
            if (focusOnUserSnapshotBean != null) {
                GlideManger.loadAvatar(avatarImageView, focusOnUserSnapshotBean.getAvatarUrl());
                String daren = focusOnUserSnapshotBean.getDaren();
                OtherUtil.setTvIvTag(nicknameTextView, focusOnUserSnapshotBean.getNickname(),
                        focusOnUserSnapshotBean.isVip(),
                        TextUtils.isNotNullOrEmpty(daren));
                helper.setGone(R.id.iv_system, focusOnUserSnapshotBean.isIsSysUser());
                // Same binding as the focus branch, but read from the follower's snapshot.
                OtherUtil.setTvFocusBtn(hasFollowTextView, focusOnUserSnapshotBean.getLoginUserFollow());
                helper.setTextColor(R.id.tv_nickName,
                        ResUtil.getColor(focusOnUserSnapshotBean.isIsSysUser() ? R.color.color_system_nickname : R.color.color_normal_nickname));
            }

        }
        // 添加子View点击事件回调
        helper.addOnClickListener(R.id.tv_follow);
    }
}
