// Stand-in for TUIKit 4.x (com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfo): a group as the kit
// shows it: a chat of type Group with name, notice, face, owner, join type (0 nobody, 1 after the owner
// accepts, 2 anybody) and members.
package com.tencent.qcloud.tim.uikit.modules.group.info;

import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.ext.group.TIMGroupDetailInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.group.member.GroupMemberInfo;

import java.util.List;

public class GroupInfo extends ChatInfo {
    private String groupType;
    private int memberCount;
    private String groupName;
    private String notice;
    private String faceUrl;
    private List<GroupMemberInfo> memberDetails;
    private int joinType;
    private String owner;

    public GroupInfo() {
        setType(TIMConversationType.Group);
    }

    /** Fills this from the SDK's group information; returns this. */
    public GroupInfo covertTIMGroupDetailInfo(TIMGroupDetailInfo info) {
        setId(info.getGroupId());
        setChatName(info.getGroupName());
        groupName = info.getGroupName();
        groupType = info.getGroupType();
        notice = info.getGroupNotification();
        faceUrl = info.getFaceUrl();
        owner = info.getGroupOwner();
        memberCount = (int) info.getMemberNum();
        joinType = (int) info.getAddOption().getValue();
        return this;
    }

    public String getGroupType() {
        return groupType;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    /** The loaded members' count, else the count the group reported. */
    public int getMemberCount() {
        return memberDetails != null ? memberDetails.size() : memberCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
        setChatName(groupName);
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public List<GroupMemberInfo> getMemberDetails() {
        return memberDetails;
    }

    public void setMemberDetails(List<GroupMemberInfo> memberDetails) {
        this.memberDetails = memberDetails;
    }

    public int getJoinType() {
        return joinType;
    }

    public void setJoinType(int joinType) {
        this.joinType = joinType;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    /** Whether the logged-in user owns the group. */
    public boolean isOwner() {
        return TIMManager.getInstance().getLoginUser().equals(owner);
    }
}
