/*
 * Course purchase request with the same three ids as ReqBuyCourseById, except that couponId is a
 * boxed Long.
 */
package com.mirotro.secret.commonlibs.dao.model.req.study;

import com.mirotro.secret.commonlibs.dao.model.base.ReqDataBaseModel;

/**
 * No constructor is declared, so only the implicit no-argument one exists and every id is set
 * through setters or the public fields.
 */
public class RequstBuyCourseById extends ReqDataBaseModel {
    /**
     * Starts as null rather than 0, so a request without a coupon can be told apart from one
     * carrying coupon id 0.
     */
    public Long couponId = null;
    public long courseId;
    public long distributionUserId;

    public Long getCouponId() {
        return couponId;
    }

    public long getCourseId() {
        return courseId;
    }

    public long getDistributionUserId() {
        return distributionUserId;
    }

    public void setCouponId(Long couponId) {
        this.couponId = couponId;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public void setDistributionUserId(long distributionUserId) {
        this.distributionUserId = distributionUserId;
    }

}
