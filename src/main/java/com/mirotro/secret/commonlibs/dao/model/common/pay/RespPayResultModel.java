/*
 * Carries one rechargeStatus string, null until set; unlike the request models, it does not extend
 * ReqDataBaseModel.
 */
package com.mirotro.secret.commonlibs.dao.model.common.pay;

/**
 * 类描述:返回充值结果
 */
public class RespPayResultModel {
    public String rechargeStatus;

    public String getRechargeStatus() {
        return rechargeStatus;
    }

    public void setRechargeStatus(String rechargeStatus) {
        this.rechargeStatus = rechargeStatus;
    }
}
