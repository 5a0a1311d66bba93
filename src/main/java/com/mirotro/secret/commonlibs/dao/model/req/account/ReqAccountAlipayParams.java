/*
 * Request body for binding an Alipay payout account: the account string and the holder's name. No
 * constructor takes them, so set both through the setters first.
 */
package com.mirotro.secret.commonlibs.dao.model.req.account;

import com.mirotro.secret.commonlibs.dao.model.base.ReqDataBaseModel;

/**
 * 类描述: 绑定支付宝收款账户
 */
public class ReqAccountAlipayParams extends ReqDataBaseModel {
    public String account;
    public String name;

    public String getAccount() {
        return account;
    }

    public String getName() {
        return name;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setName(String name) {
        this.name = name;
    }
}
