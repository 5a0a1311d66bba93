package com.mirotro.secret.commonlibs.dao.model.req.user;

import com.mirotro.secret.commonlibs.dao.model.base.ReqDataBaseModel;

/**
 * 类描述: 账号绑定手机号
 */
public class ReqBindAccountParams extends ReqDataBaseModel {
    public long userId;
    public String mobile;
    public String smsCaptcha;
    public String nickname;

    public ReqBindAccountParams(long userId, String mobile, String smsCaptcha, String nickname) {
        this.userId = userId;
        this.mobile = mobile;
        this.smsCaptcha = smsCaptcha;
        this.nickname = nickname;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public String getSmsCaptcha() {
        return smsCaptcha;
    }

    public long getUserId() {
        return userId;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setSmsCaptcha(String smsCaptcha) {
        this.smsCaptcha = smsCaptcha;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
