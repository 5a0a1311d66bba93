/*
 * Request body holding the phone number that should receive an SMS code; kept as a String, so
 * leading zeros, spaces and a plus sign stay unchanged.
 */
package com.mirotro.secret.commonlibs.dao.model.req.user;

import com.mirotro.secret.commonlibs.dao.model.base.ReqDataBaseModel;

/**
 * 类描述: 发送短信验证码的手机号
 */
public class ReqUserLoginValidationCode extends ReqDataBaseModel {
    public String mobile;

    public ReqUserLoginValidationCode(String mobile) {
        this.mobile = mobile;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
