/*
 * Lists followed users with an invite button for one group. For users with an IM identifier, the
 * button state comes from GroupHelper.isGroupMemberOrInvited, and a click sends a one-to-one
 * custom invite message carrying the group's id and name. A successful send marks the model
 * invited, records the identifier with GroupHelper.addInvitedUser and rebinds the list. Users
 * without IM info only flip a local flag on click; no message is sent.
 */
package com.mirotro.secret.im.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.liteav.demo.play.R;
import com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.mirotro.secret.commonlibs.dao.im.customBean.CustomInviteBean;
import com.mirotro.secret.commonlibs.dao.img.GlideManger;
import com.mirotro.secret.commonlibs.dao.model.resp.account.FocusUserModel;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.EmptyUtils;

import app.group.helper.CustomMessageSender;
import app.group.helper.GroupHelper;
import app.listener.DebouncedClickListener;
import feedback.ToastHelper;

/**
 * Module: 关注列表
 **/
public class GroupFocusAdapter extends BaseQuickAdapter<FocusUserModel, BaseViewHolder> {
    /**
     * Supplies the id and name for the invite payload and the group for the membership check.
     */
    public GroupInfo groupInfo;

    public GroupFocusAdapter(GroupInfo groupInfo) {
        super(R.layout.item_imui_focus);
        this.groupInfo = groupInfo;
    }

    @Override
    public void convert(BaseViewHolder helper, final FocusUserModel model) {
        GlideManger.loadAvatar(helper.<ImageView>getView(R.id.avatarIV), model.getFocusOnUserSnapshot().getAvatarUrl());
        helper.setText(R.id.nicknameTV, model.getFocusOnUserSnapshot().getNickname());
        final TextView sendTV = helper.getView(R.id.sendTV);
        // Both the IM info and its identifier must be non-empty before the user can be messaged.
        if (EmptyUtils.isNotEmpty(model.getFocusOnUserSnapshot().getImInfo()) && EmptyUtils.isNotEmpty(model.getFocusOnUserSnapshot().getImInfo().getIdentifier())) {//邀请用户保存了im信息
            boolean invite = GroupHelper.isGroupMemberOrInvited(groupInfo, model.getFocusOnUserSnapshot().getImInfo().getIdentifier());
            // Recomputed on every bind, so the model's flag is overwritten with GroupHelper's
            // answer each time.
            model.setInvite(invite);//是否发送了邀请或者自己在群组里
            if (model.isInvite()) {
                sendTV.setText(R.string.imui_invited);
                sendTV.setEnabled(false);
            } else {
                sendTV.setText(R.string.invite);
                sendTV.setEnabled(true);
                sendTV.setOnClickListener(new DebouncedClickListener() {
                    @Override
                    public void onDebouncedClick(View v) {
                        inviteUser(model);
                    }
                });
            }
        } else {
            // Without IM info the button reflects only the model's own flag.
            boolean invited = model.isInvite();
            sendTV.setText(invited ? R.string.imui_invited : R.string.invite);
            sendTV.setEnabled(!invited);
            sendTV.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    // Sets the flag and disables the button locally; nothing is sent to this user.
                    model.setInvite(true);
                    sendTV.setText(R.string.imui_invited);
                    sendTV.setEnabled(false);
                }
            });
        }
    }

    /**
     * 发送邀请
     */
    public final void inviteUser(FocusUserModel model) {
        String chatTo = model.getFocusOnUserSnapshot().getImInfo().getIdentifier();
        // The bean carries the group's id and name plus the fixed third argument "0".
        CustomInviteBean customInviteBean = new CustomInviteBean(groupInfo.getId(), groupInfo.getGroupName(), "0");
        sendInviteMessage(customInviteBean, chatTo, model);
    }

    /**
     * 发送IM消息
     */
    public final void sendInviteMessage(CustomInviteBean customInviteBean, final String chatTo, final FocusUserModel model) {
        // The bean is serialized with Gson and the JSON is handed to
        // CustomMessageSender.buildCustomMessage with the value 3.
        MessageInfo msgInfo = CustomMessageSender.buildCustomMessage(3, new Gson().toJson(customInviteBean));
        // One-to-one conversation keyed by the invitee's IM identifier.
        final TIMConversation conversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, chatTo);
        conversation.sendMessage(msgInfo.getTIMMessage(), new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onSuccess(TIMMessage message) {
                ToastHelper.showPlain("邀请成功");
                model.setInvite(true);
                // Records the invitee with GroupHelper as well as in the model.
                GroupHelper.addInvitedUser(chatTo);
                // Rebinds every row, because the model's position is not known here.
                notifyDataSetChanged();
            }

            @Override
            public void onError(int code, String desc) {
                // On failure the model's flag is unchanged, so the button stays enabled for
                // another try.
                ToastHelper.showPlain("邀请失败");
            }
        });
    }
}
