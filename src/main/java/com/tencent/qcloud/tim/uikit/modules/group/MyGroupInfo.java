/*
 * Serializable summary of a group: id, name and face URL, plus either the caller's own membership
 * info from the SDK or the owner id. Each constructor fills one of the last two, and the other
 * stays null until its setter is called.
 */
package com.tencent.qcloud.tim.uikit.modules.group;

import com.tencent.imsdk.ext.group.TIMGroupSelfInfo;

import java.io.Serializable;

public class MyGroupInfo implements Serializable {
    public String faceUrl;
    public String groupId;
    public String groupName;
    /**
     * Set only by the first constructor or its setter; null for objects built with an owner id.
     */
    public TIMGroupSelfInfo timGroupSelfInfo;
    public String groupOwner;

    /**
     * Leaves groupOwner null; getGroupOwner returns null for objects built this way.
     */
    public MyGroupInfo(String groupId, String groupName, String faceUrl, TIMGroupSelfInfo timGroupSelfInfo) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.faceUrl = faceUrl;
        this.timGroupSelfInfo = timGroupSelfInfo;
    }

    /**
     * Leaves timGroupSelfInfo null, so code reading self-membership data must handle its absence.
     */
    public MyGroupInfo(String groupId, String groupName, String faceUrl, String groupOwner) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.faceUrl = faceUrl;
        this.groupOwner = groupOwner;
    }

    public String getFaceUrl() {
        return faceUrl;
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

    public TIMGroupSelfInfo getTimGroupSelfInfo() {
        return timGroupSelfInfo;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setGroupOwner(String groupOwner) {
        this.groupOwner = groupOwner;
    }

    public void setTimGroupSelfInfo(TIMGroupSelfInfo timGroupSelfInfo) {
        this.timGroupSelfInfo = timGroupSelfInfo;
    }
}
