/*
 * Request body carrying the new avatar's address as a String; nothing here checks it, so an empty
 * or null url is stored as given.
 */
package com.mirotro.secret.commonlibs.dao.model.req;

import com.mirotro.secret.commonlibs.dao.model.base.ReqDataBaseModel;

/**
 * 类描述: 更新头像地址
 */
public class ReqAvatarUploadParams extends ReqDataBaseModel {
    public String avatarUrl;

    public ReqAvatarUploadParams(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }
}
