package com.mirotro.secret.commonlibs.dao.model.common;

import java.io.Serializable;
import java.util.List;

/**
 * 类描述: 被群主邀请的用户IM账号, 保存在本地
 * The list is kept as given (callers add to and remove from it).
 * The no-arg constructor is for reading it back from storage.
 */
public class GroupOwnerInvitedUserModel implements Serializable {
    public List<String> identifier;

    public GroupOwnerInvitedUserModel() {
    }

    public GroupOwnerInvitedUserModel(List<String> identifier) {
        this.identifier = identifier;
    }

    public List<String> getIdentifier() {
        return identifier;
    }

    public void setIdentifier(List<String> identifier) {
        this.identifier = identifier;
    }
}
