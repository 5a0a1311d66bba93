// Stand-in for the Tencent IM SDK v4 (com.tencent.imsdk.ext.group.TIMGroupBaseInfo): a group of the
// logged-in user's group list, as a snapshot from the in-process IM store.
package com.tencent.imsdk.ext.group;

import com.tencent.imsdk.ImCloudStore;
import com.tencent.imsdk.TIMGroupAddOpt;
import com.tencent.imsdk.TIMGroupReceiveMessageOpt;

public class TIMGroupBaseInfo {
    private String groupId = "";
    private String groupName = "";
    private String groupOwner = "";
    private String groupType = "";
    private String faceUrl = "";
    private long memberNumber;
    private TIMGroupAddOpt addOption = TIMGroupAddOpt.TIM_GROUP_ADD_AUTH;
    private int role;
    private TIMGroupReceiveMessageOpt recvOpt = TIMGroupReceiveMessageOpt.ReceiveAndNotify;

    TIMGroupBaseInfo() {
    }

    /** Stand-in only: built by the in-process IM store (self may be null). */
    public TIMGroupBaseInfo(ImCloudStore.Group g, ImCloudStore.Member self) {
        groupId = g.id;
        groupName = g.name;
        groupOwner = g.owner;
        groupType = g.type;
        faceUrl = g.faceUrl;
        memberNumber = g.members.size();
        addOption = g.addOpt;
        if (self != null) {
            role = self.role;
            recvOpt = self.recvOpt;
        }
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

    public String getFaceUrl() {
        return faceUrl;
    }

    public long getMemberNumber() {
        return memberNumber;
    }

    public TIMGroupAddOpt getAddOption() {
        return addOption;
    }

    public int getRole() {
        return role;
    }

    public TIMGroupReceiveMessageOpt getRecvOpt() {
        return recvOpt;
    }
}
