/*
 * Query body that finds a user by IM account string, set in the constructor, rather than by the
 * numeric userId that ReqUserModel carries.
 */
package com.mirotro.secret.commonlibs.dao.model.req.user;

import java.io.Serializable;

/**
 * 类描述: 按IM账号查询用户
 */
public class ReqQueryUserInfoIMParams implements Serializable {
    public String imIdentifier;

    public ReqQueryUserInfoIMParams(String imIdentifier) {
        this.imIdentifier = imIdentifier;
    }

    public String getImIdentifier() {
        return imIdentifier;
    }

    public void setImIdentifier(String imIdentifier) {
        this.imIdentifier = imIdentifier;
    }
}
