/*
 * Serializable response holder for one group's details, with a static nested bean for the owner's
 * user snapshot. It only stores values and runs no logic, so nothing checks fields against each
 * other or links them. Fields are public and each also has a getter and setter that read and write
 * it directly, so either route sees the same state. Times, status values and options are kept as
 * String, while ids, counts and the version timestamp are numeric. Unset fields stay null, 0 or
 * 0L.
 */
package com.mirotro.secret.commonlibs.dao.model.resp.im;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization computes one from the class shape.
 * Adding, removing or retyping a field makes older serialized instances fail to deserialize with
 * InvalidClassException.
 */
public class RespGroupInfoModel implements Serializable {

    /**
     * The numeric id and the String groupId are separate fields, and nothing here derives one from
     * the other.
     */
    public int id;
    public String groupId;
    /**
     * The owner is carried three ways: an account String, an int user id and the nested snapshot
     * bean. Nothing keeps them consistent, so setting one leaves the other two unchanged.
     */
    public String ownerAccount;
    public int ownerUserId;
    public OwnerUserSnapshotBean ownerUserSnapshot;
    public String name;
    public String faceUrl;
    public String applyJoinOption;
    public String introduction;
    public String notification;
    public String status;
    public String syncStatus;
    public String disableMemo;
    /**
     * disableUntilTime, like createTime, lastMsgTime and lastInfoTime, is stored as a String, so
     * any ordering or comparison of these times needs parsing by the caller.
     */
    public String disableUntilTime;
    /**
     * shutUpAllMember is a String rather than a boolean, so callers must compare its text, and
     * null means it was never set.
     */
    public String shutUpAllMember;
    public String createTime;
    public String type;
    public String lastMsgTime;
    public String lastInfoTime;
    public String lastOptionAdminId;
    /**
     * lastOptionAdminSnapshot is a plain String, unlike ownerUserSnapshot, which holds the typed
     * nested bean.
     */
    public String lastOptionAdminSnapshot;
    /**
     * memberNum and maxMemberNum are independent ints, and no code here keeps memberNum within
     * maxMemberNum.
     */
    public int memberNum;
    public int maxMemberNum;
    /**
     * Underscore-prefixed fields keep the underscore in their accessor names, such as
     * get_statusDict and set_statusDict.
     */
    public String _statusDict;
    public String _syncStatusDict;
    /**
     * _versionTimestamp is a long, unlike the String time fields above, and defaults to 0L when
     * not set.
     */
    public long _versionTimestamp;
    /**
     * The v-prefixed text fields are reached through accessors spelled with a capital V,
     * getVSyncStatusText and getVStatusText.
     */
    public String vSyncStatusText;
    public String vStatusText;
    /**
     * nextMsgSeq is a plain int with no increment logic here; it stays 0 until set.
     */
    public int nextMsgSeq;

    public String getApplyJoinOption() {
        return applyJoinOption;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDisableMemo() {
        return disableMemo;
    }

    public String getDisableUntilTime() {
        return disableUntilTime;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public String getGroupId() {
        return groupId;
    }

    public int getId() {
        return id;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getLastInfoTime() {
        return lastInfoTime;
    }

    public String getLastMsgTime() {
        return lastMsgTime;
    }

    public String getLastOptionAdminId() {
        return lastOptionAdminId;
    }

    public String getLastOptionAdminSnapshot() {
        return lastOptionAdminSnapshot;
    }

    public int getMaxMemberNum() {
        return maxMemberNum;
    }

    public int getMemberNum() {
        return memberNum;
    }

    public String getName() {
        return name;
    }

    public int getNextMsgSeq() {
        return nextMsgSeq;
    }

    public String getNotification() {
        return notification;
    }

    public String getOwnerAccount() {
        return ownerAccount;
    }

    public int getOwnerUserId() {
        return ownerUserId;
    }

    public OwnerUserSnapshotBean getOwnerUserSnapshot() {
        return ownerUserSnapshot;
    }

    public String getShutUpAllMember() {
        return shutUpAllMember;
    }

    public String getStatus() {
        return status;
    }

    public String getSyncStatus() {
        return syncStatus;
    }

    public String getType() {
        return type;
    }

    /**
     * The capital-V accessor name reads the lowercase-v field vStatusText.
     */
    public String getVStatusText() {
        return vStatusText;
    }

    public String getVSyncStatusText() {
        return vSyncStatusText;
    }

    public String get_statusDict() {
        return _statusDict;
    }

    public String get_syncStatusDict() {
        return _syncStatusDict;
    }

    public long get_versionTimestamp() {
        return _versionTimestamp;
    }

    public void setApplyJoinOption(String applyJoinOption) {
        this.applyJoinOption = applyJoinOption;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDisableMemo(String disableMemo) {
        this.disableMemo = disableMemo;
    }

    public void setDisableUntilTime(String disableUntilTime) {
        this.disableUntilTime = disableUntilTime;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setLastInfoTime(String lastInfoTime) {
        this.lastInfoTime = lastInfoTime;
    }

    public void setLastMsgTime(String lastMsgTime) {
        this.lastMsgTime = lastMsgTime;
    }

    public void setLastOptionAdminId(String lastOptionAdminId) {
        this.lastOptionAdminId = lastOptionAdminId;
    }

    public void setLastOptionAdminSnapshot(String lastOptionAdminSnapshot) {
        this.lastOptionAdminSnapshot = lastOptionAdminSnapshot;
    }

    public void setMaxMemberNum(int maxMemberNum) {
        this.maxMemberNum = maxMemberNum;
    }

    public void setMemberNum(int memberNum) {
        this.memberNum = memberNum;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNextMsgSeq(int nextMsgSeq) {
        this.nextMsgSeq = nextMsgSeq;
    }

    public void setNotification(String notification) {
        this.notification = notification;
    }

    public void setOwnerAccount(String ownerAccount) {
        this.ownerAccount = ownerAccount;
    }

    public void setOwnerUserId(int ownerUserId) {
        this.ownerUserId = ownerUserId;
    }

    public void setOwnerUserSnapshot(OwnerUserSnapshotBean ownerUserSnapshot) {
        this.ownerUserSnapshot = ownerUserSnapshot;
    }

    public void setShutUpAllMember(String shutUpAllMember) {
        this.shutUpAllMember = shutUpAllMember;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSyncStatus(String syncStatus) {
        this.syncStatus = syncStatus;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVStatusText(String vStatusText) {
        this.vStatusText = vStatusText;
    }

    public void setVSyncStatusText(String vSyncStatusText) {
        this.vSyncStatusText = vSyncStatusText;
    }

    public void set_statusDict(String _statusDict) {
        this._statusDict = _statusDict;
    }

    public void set_syncStatusDict(String _syncStatusDict) {
        this._syncStatusDict = _syncStatusDict;
    }

    public void set_versionTimestamp(long _versionTimestamp) {
        this._versionTimestamp = _versionTimestamp;
    }

    /**
     * The bean is static, so it can be built without a RespGroupInfoModel instance. It must be
     * Serializable because the outer class holds it in a field; otherwise serializing the outer
     * object would throw NotSerializableException.
     */
    public static class OwnerUserSnapshotBean implements Serializable {

        /**
         * This id is an int kept apart from the outer ownerUserId, and nothing copies one into the
         * other.
         */
        public int id;
        public String realName;
        public String nickname;
        public String avatarUrl;
        public String mobile;
        public String roomNo;
        public String behavior;

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public String getBehavior() {
            return behavior;
        }

        public int getId() {
            return id;
        }

        public String getMobile() {
            return mobile;
        }

        public String getNickname() {
            return nickname;
        }

        public String getRealName() {
            return realName;
        }

        public String getRoomNo() {
            return roomNo;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }

        public void setBehavior(String behavior) {
            this.behavior = behavior;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public void setRoomNo(String roomNo) {
            this.roomNo = roomNo;
        }
    }
}
