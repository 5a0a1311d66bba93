/*
 * Data needed to launch a third-party payment, with every value held as a plain String and copied
 * in and out by getters and setters with no checks. One object serves both vendors, so the fields
 * the other vendor uses are simply left unset, and any field never assigned stays null.
 */
package com.mirotro.secret.commonlibs.dao.model.common.pay;

import java.io.Serializable;

/**
 * 类描述: 调起第三方支付的参数
 * WeChat: appId, partnerId, prepayId, packageValue, nonceStr, timeStamp, sign. Alipay: body (the order string).
 */
public class RespLaunchVendorPaymentModel implements Serializable {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    /**
     * Held as a String rather than a number, so no conversion or range check is done here.
     */
    public String timeStamp;
    /**
     * Only stored and returned; this class does nothing to build or verify the signature.
     */
    public String sign;
    /**
     * A single opaque string for the order; when it is used, the WeChat fields above are typically
     * left null.
     */
    public String body;

    public String getAppId() {
        return appId;
    }

    public String getBody() {
        return body;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getSign() {
        return sign;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public void setPackageValue(String packageValue) {
        this.packageValue = packageValue;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }
}
