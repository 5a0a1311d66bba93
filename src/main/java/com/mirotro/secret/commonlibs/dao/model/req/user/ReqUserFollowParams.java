/*
 * Request naming, by id, the single user to be followed; the id is fixed at construction and can
 * be changed through the setter.
 */
package com.mirotro.secret.commonlibs.dao.model.req.user;

import com.mirotro.secret.commonlibs.dao.model.base.ReqDataBaseModel;

public class ReqUserFollowParams extends ReqDataBaseModel {

    public long beFocusOnUserId;

    public ReqUserFollowParams(long beFocusOnUserId) {
        this.beFocusOnUserId = beFocusOnUserId;
    }

    public long getBeFocusOnUserId() {
        return beFocusOnUserId;
    }

    public void setBeFocusOnUserId(long beFocusOnUserId) {
        this.beFocusOnUserId = beFocusOnUserId;
    }

}
