/*
 * Request body naming the one coupon to claim by its long id, set in the constructor and
 * replaceable through setCouponId.
 */
package com.mirotro.secret.commonlibs.dao.model.req.coupon;

import com.mirotro.secret.commonlibs.dao.model.base.ReqDataBaseModel;

/**
 * 类描述: 领取优惠券
 */
public class ReqGetCouponData extends ReqDataBaseModel {
    public long couponId;

    public ReqGetCouponData(long couponId) {
        this.couponId = couponId;
    }

    public long getCouponId() {
        return couponId;
    }

    public void setCouponId(long couponId) {
        this.couponId = couponId;
    }
}
