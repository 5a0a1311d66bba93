/*
 * Wraps a single user id as a long, which stays 0 until setUserId is called.
 */
package com.mirotro.secret.commonlibs.dao.model.req.account;

public class ReqUseridModel<T> {
    public long userId;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
