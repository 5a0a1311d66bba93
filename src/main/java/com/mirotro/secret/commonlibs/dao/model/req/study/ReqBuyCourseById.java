/*
 * Request body for buying one course. It holds the course id plus a coupon id and a distribution
 * user id. All three are primitive longs, so any id not given through a constructor or setter
 * stays 0.
 */
package com.mirotro.secret.commonlibs.dao.model.req.study;

import com.mirotro.secret.commonlibs.dao.model.base.ReqDataBaseModel;

public class ReqBuyCourseById extends ReqDataBaseModel {
    public long couponId;
    public long courseId;
    public long distributionUserId;

    public ReqBuyCourseById() {
    }

    /**
     * Leaves couponId and distributionUserId at 0.
     */
    public ReqBuyCourseById(long courseId) {
        this.courseId = courseId;
    }

    /**
     * couponId still stays 0 here; only setCouponId changes it.
     */
    public ReqBuyCourseById(long courseId, long distributionUserId) {
        this.courseId = courseId;
        this.distributionUserId = distributionUserId;
    }

    public long getCouponId() {
        return couponId;
    }

    public long getCourseId() {
        return courseId;
    }

    public long getDistributionUserId() {
        return distributionUserId;
    }

    public void setCouponId(long couponId) {
        this.couponId = couponId;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public void setDistributionUserId(long distributionUserId) {
        this.distributionUserId = distributionUserId;
    }
}
