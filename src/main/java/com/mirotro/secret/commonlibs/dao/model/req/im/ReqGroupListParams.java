/*
 * Carries the owner user id for a group list query; the only constructor requires it, and it is
 * stored as given.
 */
package com.mirotro.secret.commonlibs.dao.model.req.im;

import java.io.Serializable;

public class ReqGroupListParams implements Serializable {
    public long ownerUserId;

    public ReqGroupListParams(long ownerUserId) {
        this.ownerUserId = ownerUserId;
    }

    public long getOwnerUserId() {
        return ownerUserId;
    }

    public void setOwnerUserId(long ownerUserId) {
        this.ownerUserId = ownerUserId;
    }
}
