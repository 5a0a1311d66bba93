package com.mirotro.secret.commonlibs.dao.model.req.user;

import com.mirotro.secret.commonlibs.dao.model.base.ReqDataBaseModel;

/**
 * 类描述: 账号绑定(手机号或微信)
 * The fields follow the login form (user.login.do): for a mobile, username is the number, password the
 * SMS code and action "Sms"; for WeChat, username is the unionId, password empty and action "WechatOpen".
 */
public class ReqBindAccountParams extends ReqDataBaseModel {
    public long userId;
    public String password;
    public String action;
    public String username;

    public ReqBindAccountParams(long userId, String password, String action, String username) {
        this.userId = userId;
        this.password = password;
        this.action = action;
        this.username = username;
    }

    public long getUserId() {
        return userId;
    }

    public String getPassword() {
        return password;
    }

    public String getAction() {
        return action;
    }

    public String getUsername() {
        return username;
    }
}
