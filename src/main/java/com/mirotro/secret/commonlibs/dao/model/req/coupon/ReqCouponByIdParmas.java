/*
 * Query body listing the coupon ids to look up; the constructor keeps the caller's list itself, so
 * later edits to that list show here.
 */
package com.mirotro.secret.commonlibs.dao.model.req.coupon;

import java.io.Serializable;
import java.util.List;

/**
 * 类描述: 按id查询优惠券
 */
public class ReqCouponByIdParmas implements Serializable {
    public List<Long> ids;

    public ReqCouponByIdParmas(List<Long> ids) {
        this.ids = ids;
    }

    public List<Long> getIds() {
        return ids;
    }

    public void setIds(List<Long> ids) {
        this.ids = ids;
    }
}
