/*
 * Serializable holder that pairs a group id String with a UserModel snapshot. Its fields are
 * public, so callers may set them directly or through the setters. Both stay null until assigned.
 */
package com.mirotro.secret.commonlibs.dao.model.resp.im;

import com.mirotro.secret.commonlibs.dao.model.resp.user.UserModel;

import java.io.Serializable;

/**
 * @describe 群成员
 **/
public class ResGroupMembersModel implements Serializable {

    public String groupId;
    public UserModel userSnapshot;

    public String getGroupId() {
        return groupId;
    }

    public UserModel getUserSnapshot() {
        return userSnapshot;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setUserSnapshot(UserModel userSnapshot) {
        this.userSnapshot = userSnapshot;
    }
}
