/*
 * Response holder with a single RespLaunchVendorPaymentModel field, launchVendorPaymentParams,
 * which stays null until it is assigned through the setter or directly through the public field.
 */
package com.mirotro.secret.commonlibs.dao.model.common.pay;

import java.io.Serializable;

public class RespPayOrderInfoModel implements Serializable {
    public RespLaunchVendorPaymentModel launchVendorPaymentParams;

    public RespLaunchVendorPaymentModel getLaunchVendorPaymentParams() {
        return launchVendorPaymentParams;
    }

    public void setLaunchVendorPaymentParams(RespLaunchVendorPaymentModel launchVendorPaymentParams) {
        this.launchVendorPaymentParams = launchVendorPaymentParams;
    }
}
