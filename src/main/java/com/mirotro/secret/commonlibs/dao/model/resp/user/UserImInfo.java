/*
 * Holds only the user's IM account identifier as a String; no other IM details are kept.
 */
package com.mirotro.secret.commonlibs.dao.model.resp.user;

import java.io.Serializable;

/**
 * 类描述: 用户的IM信息
 */
public class UserImInfo implements Serializable {
    public String identifier;

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }
}
