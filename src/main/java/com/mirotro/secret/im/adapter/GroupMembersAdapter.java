/*
 * Binds group members, with nickname and avatar looked up through ImBiz by account and an owner
 * badge. Swipe-to-delete is enabled only when the logged-in user owns the group and the row is
 * someone else. Delete and row taps are reported by adapter position to the optional listeners,
 * and a delete tap also closes the swipe menu.
 */
package com.mirotro.secret.im.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.tencent.imsdk.TIMManager;
import com.tencent.liteav.demo.play.R;
import com.tencent.qcloud.tim.uikit.biz.ImBiz;
import com.tencent.qcloud.tim.uikit.modules.group.member.GroupMemberInfo;
import com.mirotro.secret.commonlibs.dao.img.GlideManger;

import app.listener.DebouncedClickListener;

/**
 * Module: 群成员展示
 **/

public class GroupMembersAdapter extends BaseQuickAdapter<GroupMemberInfo, BaseViewHolder> {
    //群主id
    public String ownerId;

    /**
     * ownerId must be non-null, since convert calls equals on it.
     */
    public GroupMembersAdapter(String ownerId) {
        super(R.layout.item_imsdk_group_member);
        this.ownerId = ownerId;
    }

    @Override
    public void convert(final BaseViewHolder holder, final GroupMemberInfo templateBean) {
        holder.setText(R.id.nicknameTV, ImBiz.getNickName(templateBean.getAccount()));
        GlideManger.loadAvatar(holder.<ImageView>getView(R.id.headIV), ImBiz.getFaceUrl(templateBean.getAccount()));
        final SwipeMenuLayout swipeMenuLayout = holder.getView(R.id.swipeMenuLayout);
        //仅群主可以删除非自己的以外的人
        if (ownerId.equals(TIMManager.getInstance().getLoginUser())
                && !templateBean.getAccount().equals(TIMManager.getInstance().getLoginUser())) {
            // For example, if the owner views the list, every row except their own can be swiped;
            // for other members no row can.
            swipeMenuLayout.setSwipeEnable(true);
        } else {
            swipeMenuLayout.setSwipeEnable(false);
        }
        // The owner badge is visible only on the row whose account equals ownerId.
        holder.setGone(R.id.ownerIV, ownerId.equals(templateBean.getAccount()));
        holder.getView(R.id.deleteTV).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                if (itemDeleteClickListener != null) {
                    // The position is read at click time rather than at bind time, so it stays
                    // current after items shift; RecyclerView may report NO_POSITION (-1) while
                    // the layout is changing.
                    itemDeleteClickListener.onItemDeleteClick(holder.getAdapterPosition());
                }
                // The menu closes whether or not a listener is set.
                swipeMenuLayout.quickClose();
            }
        });
        holder.getView(R.id.contentLayout).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    /**
     * Optional; a null listener makes delete taps only close the menu.
     */
    public OnItemDeleteClickListener itemDeleteClickListener;

    public interface OnItemDeleteClickListener {
        void onItemDeleteClick(int position);
    }

    public void setItemDeleteClickListener(OnItemDeleteClickListener listener) {
        this.itemDeleteClickListener = listener;
    }

    /**
     * Optional; a null listener makes row taps do nothing.
     */
    public OnItemClickListener itemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }
}
