/*
 * Holds one follow relation between two users as a plain data record whose state is all public
 * fields. Each field can also be reached through getter and setter pairs that only read or assign
 * it. The record carries the two user ids, a snapshot object for each side, status strings with
 * their text and dictionary companions, and a version timestamp. Nothing here checks, copies or
 * derives any value, so the record is only as consistent as the code that fills it.
 */
package com.mirotro.secret.commonlibs.dao.model.resp.account;

import com.mirotro.secret.commonlibs.dao.model.resp.user.UserImInfo;

import java.io.Serializable;

public class FocusUserModel implements Serializable {
    /**
     * Boxed Long, so unlike the primitive user ids below it can be null when no id was assigned;
     * getId may then return null, and unboxing that result throws.
     */
    public Long id;
    public String creationTime;
    /**
     * Primitive ids default to 0 when never set, so 0 cannot be told apart from an absent value;
     * the setters accept any long and do not check that the two ids differ.
     */
    public long focusOnUserId;
    public long beFocusOnUserId;
    /**
     * The two snapshot fields use different classes: the focus-on side has a Long id and an imInfo
     * reference, while the be-focus-on side has an int id and no imInfo.
     */
    public FocusOnUserSnapshotBean focusOnUserSnapshot;
    public BeFocusOnUserSnapshotBean beFocusOnUserSnapshot;
    /**
     * Status values are kept as raw strings with no checking; each has a v...Text and a _...Dict
     * field beside it that is set separately, so updating one leaves the others unchanged.
     */
    public String followStatus;
    public String status;
    public String followDate;
    public String cancelFollow;
    public String vFollowStatusText;
    public String vStatusText;
    public String _followStatusDict;
    public String _statusDict;
    /**
     * Primitive long that defaults to 0 when unset; nothing in this class reads or compares it.
     */
    public long _versionTimestamp;
    /**
     * Exposed as the bean property invite through isInvite and setInvite, which read and write
     * this field directly.
     */
    public boolean isInvite;

    public long getFocusOnUserId() {
        return focusOnUserId;
    }

    public void setFocusOnUserId(long focusOnUserId) {
        this.focusOnUserId = focusOnUserId;
    }

    public long getBeFocusOnUserId() {
        return beFocusOnUserId;
    }

    public void setBeFocusOnUserId(long beFocusOnUserId) {
        this.beFocusOnUserId = beFocusOnUserId;
    }

    public FocusOnUserSnapshotBean getFocusOnUserSnapshot() {
        return focusOnUserSnapshot;
    }

    public void setFocusOnUserSnapshot(FocusOnUserSnapshotBean focusOnUserSnapshot) {
        this.focusOnUserSnapshot = focusOnUserSnapshot;
    }

    public BeFocusOnUserSnapshotBean getBeFocusOnUserSnapshot() {
        return beFocusOnUserSnapshot;
    }

    public void setBeFocusOnUserSnapshot(BeFocusOnUserSnapshotBean beFocusOnUserSnapshot) {
        this.beFocusOnUserSnapshot = beFocusOnUserSnapshot;
    }

    /**
     * Snapshot of the focus-on side; its id is a nullable Long, and it is the only snapshot here
     * that holds an imInfo.
     */
    public static class FocusOnUserSnapshotBean {
        public Long id;
        public String nickname;
        public String avatarUrl;
        public boolean vip;
        public String daren;
        public boolean isSysUser;
        public String loginUserFollow;
        public String userFollowLogin;
        public UserImInfo imInfo;

        public UserImInfo getImInfo() {
            return imInfo;
        }

        public void setImInfo(UserImInfo imInfo) {
            this.imInfo = imInfo;
        }

        public Long getId() {
            return id;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }

        public boolean isVip() {
            return vip;
        }

        public void setVip(boolean vip) {
            this.vip = vip;
        }

        public String getDaren() {
            return daren;
        }

        public void setDaren(String daren) {
            this.daren = daren;
        }

        /**
         * The doubled Is prefix comes from the field name isSysUser; both accessors go straight to
         * that field.
         */
        public boolean isIsSysUser() {
            return isSysUser;
        }

        public void setIsSysUser(boolean isSysUser) {
            this.isSysUser = isSysUser;
        }

        public String getLoginUserFollow() {
            return loginUserFollow;
        }

        public void setLoginUserFollow(String loginUserFollow) {
            this.loginUserFollow = loginUserFollow;
        }

        public String getUserFollowLogin() {
            return userFollowLogin;
        }

        public void setUserFollowLogin(String userFollowLogin) {
            this.userFollowLogin = userFollowLogin;
        }
    }

    public boolean isInvite() {
        return isInvite;
    }

    public void setInvite(boolean invite) {
        isInvite = invite;
    }

    /**
     * Snapshot of the be-focus-on side; its id is an int, a narrower range than the long
     * beFocusOnUserId in the outer class, and it defaults to 0 when unset.
     */
    public static class BeFocusOnUserSnapshotBean {
        public int id;
        public String nickname;
        public String avatarUrl;
        public boolean vip;
        public String daren;
        public boolean isSysUser;
        public String loginUserFollow;
        public String userFollowLogin;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }

        public boolean isVip() {
            return vip;
        }

        public void setVip(boolean vip) {
            this.vip = vip;
        }

        public String getDaren() {
            return daren;
        }

        public void setDaren(String daren) {
            this.daren = daren;
        }

        public boolean isIsSysUser() {
            return isSysUser;
        }

        public void setIsSysUser(boolean isSysUser) {
            this.isSysUser = isSysUser;
        }

        public String getLoginUserFollow() {
            return loginUserFollow;
        }

        public void setLoginUserFollow(String loginUserFollow) {
            this.loginUserFollow = loginUserFollow;
        }

        public String getUserFollowLogin() {
            return userFollowLogin;
        }

        public void setUserFollowLogin(String userFollowLogin) {
            this.userFollowLogin = userFollowLogin;
        }
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCreationTime() {
        return creationTime;
    }

    public void setCreationTime(String creationTime) {
        this.creationTime = creationTime;
    }

    public String getFollowStatus() {
        return followStatus;
    }

    public void setFollowStatus(String followStatus) {
        this.followStatus = followStatus;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getFollowDate() {
        return followDate;
    }

    public void setFollowDate(String followDate) {
        this.followDate = followDate;
    }

    public String getCancelFollow() {
        return cancelFollow;
    }

    public void setCancelFollow(String cancelFollow) {
        this.cancelFollow = cancelFollow;
    }

    /**
     * This lower-case v pair and the upper-case getVFollowStatusText pair below read and write the
     * same field, so a value set through either pair is seen by both.
     */
    public String getvFollowStatusText() {
        return vFollowStatusText;
    }

    public void setvFollowStatusText(String vFollowStatusText) {
        this.vFollowStatusText = vFollowStatusText;
    }

    /**
     * Shares vStatusText with getVStatusText and setVStatusText below, so the two pairs are
     * interchangeable.
     */
    public String getvStatusText() {
        return vStatusText;
    }

    public void setvStatusText(String vStatusText) {
        this.vStatusText = vStatusText;
    }

    public String get_followStatusDict() {
        return _followStatusDict;
    }

    public void set_followStatusDict(String _followStatusDict) {
        this._followStatusDict = _followStatusDict;
    }

    public String get_statusDict() {
        return _statusDict;
    }

    public void set_statusDict(String _statusDict) {
        this._statusDict = _statusDict;
    }

    /**
     * Returns the raw timestamp as it was set, or 0 if it was never assigned.
     */
    public long get_versionTimestamp() {
        return _versionTimestamp;
    }

    public void set_versionTimestamp(long _versionTimestamp) {
        this._versionTimestamp = _versionTimestamp;
    }

    public String getVFollowStatusText() {
        return vFollowStatusText;
    }

    public void setVFollowStatusText(String vFollowStatusText) {
        this.vFollowStatusText = vFollowStatusText;
    }

    public String getVStatusText() {
        return vStatusText;
    }

    public void setVStatusText(String vStatusText) {
        this.vStatusText = vStatusText;
    }
}
