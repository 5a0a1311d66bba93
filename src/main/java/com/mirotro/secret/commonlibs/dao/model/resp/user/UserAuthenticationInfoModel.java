/*
 * Holds a user's authentication flag, description and type as strings.
 */
package com.mirotro.secret.commonlibs.dao.model.resp.user;

import java.io.Serializable;

public class UserAuthenticationInfoModel implements Serializable {

    /**
     * 是否是认证用户  Yes: 是，No: 否
     */
    public String authenticUser;
    /**
     * 认证描述
     */
    public String content;
    /**
     * 认证类型
     */
    public String type;

    public String getAuthenticUser() {
        // Null maps to "No", so callers of this getter never see null, though the field itself
        // still holds null; content and type are returned unchanged, null included.
        String authenticUser = this.authenticUser;
        return authenticUser == null ? "No" : authenticUser;
    }

    public String getContent() {
        return content;
    }

    public String getType() {
        return type;
    }

    public void setAuthenticUser(String authenticUser) {
        this.authenticUser = authenticUser;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setType(String type) {
        this.type = type;
    }
}
