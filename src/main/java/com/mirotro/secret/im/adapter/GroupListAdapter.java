/*
 * Binds MyGroupInfo rows with avatar and name. listType picks an extra marker:
 * "TYPE_GROUP_CONTACT" toggles the top tag by the receive option, and
 * "TYPE_GROUP_PUBLISH_POST_SHARE_POST" toggles an owner tag. Any other value shows no marker.
 */
package com.mirotro.secret.im.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMGroupReceiveMessageOpt;
import com.tencent.imsdk.TIMManager;
import com.tencent.liteav.demo.play.R;
import com.tencent.qcloud.tim.uikit.modules.group.MyGroupInfo;
import com.mirotro.secret.commonlibs.dao.img.GlideManger;

/**
 *  我的群聊列表适配器
 */

public class GroupListAdapter extends BaseQuickAdapter<MyGroupInfo, BaseViewHolder> {
    //列表类型
    public String listType;

    public GroupListAdapter(String type) {
        super(R.layout.item_imsdk_my_group);
        this.listType = type;
    }

    @Override
    public void convert(BaseViewHolder holder, MyGroupInfo data) {
        GlideManger.loadAvatar(holder.<ImageView>getView(R.id.headIV), data.getFaceUrl());
        holder.setText(R.id.nicknameTV, data.getGroupName());
        // A switch on a String throws NullPointerException if listType is null.
        switch (listType) {//不同模式展示不同的view
            case "TYPE_GROUP_CONTACT"://我的群聊列表
                // setGone shows the tag only when this group's receive option equals
                // ReceiveNotNotify and hides it otherwise.
                holder.setGone(R.id.topTagLayout, TIMGroupReceiveMessageOpt.ReceiveNotNotify.getValue() == data.getTimGroupSelfInfo().getRecvOpt().getValue());
                break;
            case "TYPE_GROUP_PUBLISH_POST_SHARE_POST"://发布帖子--选择可分享的群
                // A synchronous lookup whose result and owner are dereferenced directly; the owner
                // tag shows when the group's owner is the logged-in user.
                boolean isOwner = TIMGroupManager.getInstance().queryGroupInfo(data.getGroupId())
                        .getGroupOwner().equals(TIMManager.getInstance().getLoginUser());//添加群主标识
                holder.setGone(R.id.tvOwner, isOwner);
                break;
        }
    }
}
