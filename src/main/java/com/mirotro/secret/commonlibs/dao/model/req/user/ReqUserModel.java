/*
 * Query body holding one long user id, set at construction and changeable through setUserId.
 */
package com.mirotro.secret.commonlibs.dao.model.req.user;

import java.io.Serializable;

/**
 * 类描述: 用户id, 查询用户信息
 */
public class ReqUserModel implements Serializable {
    public long userId;

    public ReqUserModel(long userId) {
        this.userId = userId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
