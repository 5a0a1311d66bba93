// Stand-in for TUIKit 4.x (com.tencent.qcloud.tim.uikit.modules.group.member.GroupMemberInfo): a group member
// row, or (inviteJoinGroup) the "add member" cell; item type 1 is a member, 2 the add cell.
package com.tencent.qcloud.tim.uikit.modules.group.member;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.tencent.imsdk.TIMGroupMemberInfo;

import java.io.Serializable;

public class GroupMemberInfo implements Serializable, MultiItemEntity {
    public static final int ITEM_TYPE_MEMBER = 1;
    public static final int ITEM_TYPE_INVITE = 2;

    private String account;
    private String nameCard;
    private long joinTime;
    private int memberType;
    private TIMGroupMemberInfo detail;
    private boolean inviteJoinGroup;

    /** Fills this from the SDK's member information; returns this. */
    public GroupMemberInfo covertTIMGroupMemberInfo(TIMGroupMemberInfo info) {
        account = info.getUser();
        nameCard = info.getNameCard();
        joinTime = info.getJoinTime();
        memberType = info.getRole();
        detail = info;
        return this;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getNameCard() {
        return nameCard;
    }

    /** Seconds since the epoch. */
    public long getJoinTime() {
        return joinTime;
    }

    public void setJoinTime(long joinTime) {
        this.joinTime = joinTime;
    }

    /** The role (400 owner, 300 admin, 200 member). */
    public int getMemberType() {
        return memberType;
    }

    public TIMGroupMemberInfo getDetail() {
        return detail;
    }

    public void setDetail(TIMGroupMemberInfo detail) {
        this.detail = detail;
    }

    public boolean isInviteJoinGroup() {
        return inviteJoinGroup;
    }

    public void setInviteJoinGroup(boolean inviteJoinGroup) {
        this.inviteJoinGroup = inviteJoinGroup;
    }

    @Override
    public int getItemType() {
        return inviteJoinGroup ? ITEM_TYPE_INVITE : ITEM_TYPE_MEMBER;
    }
}
