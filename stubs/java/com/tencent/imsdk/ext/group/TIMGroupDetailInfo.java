// Stand-in for the Tencent IM SDK v4 (com.tencent.imsdk.ext.group.TIMGroupDetailInfo): a group's full
// information, as a snapshot from the in-process IM store.
package com.tencent.imsdk.ext.group;

import com.tencent.imsdk.ImCloudStore;
import com.tencent.imsdk.TIMGroupAddOpt;
import com.tencent.imsdk.TIMGroupReceiveMessageOpt;
import com.tencent.imsdk.TIMMessage;

public class TIMGroupDetailInfo {
    private String groupId = "";
    private String groupName = "";
    private String groupOwner;
    private String groupType = "";
    private String groupNotification = "";
    private String groupIntroduction = "";
    private String faceUrl = "";
    private long createTime;
    private long lastInfoTime;
    private long lastMsgTime;
    private long memberNum;
    private TIMMessage lastMsg;
    private TIMGroupAddOpt addOption = TIMGroupAddOpt.TIM_GROUP_ADD_AUTH;
    private long joinTime;
    private int role;
    private TIMGroupReceiveMessageOpt recvOpt = TIMGroupReceiveMessageOpt.ReceiveAndNotify;

    public TIMGroupDetailInfo() {
    }

    /** Stand-in only: built by the in-process IM store (self may be null). */
    public TIMGroupDetailInfo(ImCloudStore.Group g, ImCloudStore.Member self) {
        groupId = g.id;
        groupName = g.name;
        groupOwner = g.owner;
        groupType = g.type;
        groupNotification = g.notification;
        groupIntroduction = g.introduction;
        faceUrl = g.faceUrl;
        createTime = g.createTime;
        lastInfoTime = g.lastInfoTime;
        lastMsgTime = g.lastMsgTime;
        memberNum = g.members.size();
        lastMsg = g.lastMsg;
        addOption = g.addOpt;
        if (self != null) {
            joinTime = self.joinTime;
            role = self.role;
            recvOpt = self.recvOpt;
        }
    }

    /** Stand-in only: an entry for a group id that could not be read. */
    TIMGroupDetailInfo(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getGroupOwner() {
        return groupOwner;
    }

    public String getGroupType() {
        return groupType;
    }

    public String getGroupNotification() {
        return groupNotification;
    }

    public String getGroupIntroduction() {
        return groupIntroduction;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getLastInfoTime() {
        return lastInfoTime;
    }

    public long getLastMsgTime() {
        return lastMsgTime;
    }

    public long getMemberNum() {
        return memberNum;
    }

    public TIMMessage getLastMsg() {
        return lastMsg;
    }

    public TIMGroupAddOpt getAddOption() {
        return addOption;
    }

    public long getJoinTime() {
        return joinTime;
    }

    public int getRole() {
        return role;
    }

    public TIMGroupReceiveMessageOpt getRecvOpt() {
        return recvOpt;
    }
}
