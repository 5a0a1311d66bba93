/*
 * Query body holding a group's id as a String; the constructor takes it and setGroupId can point
 * the same object at another group.
 */
package com.mirotro.secret.commonlibs.dao.model.req.im;

import java.io.Serializable;

/**
 * 类描述: 群id, 查询群成员
 */
public class ReqGroupMembersParams implements Serializable {
    public String groupId;

    public ReqGroupMembersParams(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}
