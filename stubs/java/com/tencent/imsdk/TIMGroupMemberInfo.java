// Stand-in for the Tencent IM SDK v4 (com.tencent.imsdk.TIMGroupMemberInfo): a member of a group, as a
// snapshot from the in-process IM store. The message flag holds the member's receive option value.
package com.tencent.imsdk;

import java.io.Serializable;

public class TIMGroupMemberInfo implements Serializable {
    private String user = "";
    private int role = TIMGroupMemberRoleType.ROLE_TYPE_NOT_MEMBER;
    private long joinTime;
    private String nameCard = "";
    private long msgFlag;

    public TIMGroupMemberInfo() {
    }

    public TIMGroupMemberInfo(String user) {
        this.user = user;
    }

    static TIMGroupMemberInfo of(ImCloudStore.Member m) {
        TIMGroupMemberInfo info = new TIMGroupMemberInfo(m.user);
        info.role = m.role;
        info.joinTime = m.joinTime;
        info.nameCard = m.nameCard;
        info.msgFlag = m.recvOpt.getValue();
        return info;
    }

    /** Seconds since the epoch. */
    public long getJoinTime() {
        return joinTime;
    }

    protected void setJoinTime(long joinTime) {
        this.joinTime = joinTime;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public String getUser() {
        return user;
    }

    protected void setUser(String user) {
        this.user = user;
    }

    public String getNameCard() {
        return nameCard;
    }

    public void setNameCard(String nameCard) {
        this.nameCard = nameCard;
    }

    public long getMsgFlag() {
        return msgFlag;
    }

    public void setMsgFlag(long msgFlag) {
        this.msgFlag = msgFlag;
    }
}
