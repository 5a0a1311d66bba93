/*
 * Request body carrying the new nickname; the constructor stores it as given, with no length,
 * blank or null check.
 */
package com.mirotro.secret.commonlibs.dao.model.req.user;

import com.mirotro.secret.commonlibs.dao.model.base.ReqDataBaseModel;

/**
 * 类描述: 修改昵称
 */
public class ReqUpdateNicknameParams extends ReqDataBaseModel {
    public String nickname;

    public ReqUpdateNicknameParams(String nickname) {
        this.nickname = nickname;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
