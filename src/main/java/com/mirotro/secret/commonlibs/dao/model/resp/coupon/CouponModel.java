/*
 * Carries one coupon record: numeric id, counts and amounts; string-coded type, status, source and
 * times; the attached course; and two display-state flags. All sixteen fields are public, and each
 * has a getter and setter with no logic or validation, so any value, including null strings, is
 * kept as given.
 */
package com.mirotro.secret.commonlibs.dao.model.resp.coupon;

import com.mirotro.secret.commonlibs.dao.model.resp.course.CourseModel;

import java.io.Serializable;

public class CouponModel implements Serializable {
    public long id;
    public long couponCirculation;
    public long receivingCount;
    public long discountedPrice;
    public long threshold;
    /**
     * Type, status and source are free strings, and nothing here limits them to a fixed set.
     */
    public String type;
    /**
     * Creation and effective times are kept as strings, apart from the numeric vCreationTimeStamp
     * and vEffectiveTimeStamp fields. Nothing in this class keeps the two forms in step.
     */
    public String creationTime;
    public String effectiveTime;
    public String status;
    public String sourceType;
    /**
     * Uses the full CourseModel, so that class's getId and getCourseId fallbacks apply to the
     * attached course.
     */
    public CourseModel courseSnapshot;
    /**
     * A String rather than a boolean, and this class gives its value no meaning.
     */
    public String vIsReceive;
    public boolean openInfo;
    /**
     * openInfo and select both default to false and change only through their setters or direct
     * field writes.
     */
    public boolean select;

    public long vCreationTimeStamp;
    public long vEffectiveTimeStamp;

    public long getCouponCirculation() {
        return couponCirculation;
    }

    public CourseModel getCourseSnapshot() {
        return courseSnapshot;
    }

    public String getCreationTime() {
        return creationTime;
    }

    public long getDiscountedPrice() {
        return discountedPrice;
    }

    public String getEffectiveTime() {
        return effectiveTime;
    }

    public long getId() {
        return id;
    }

    public long getReceivingCount() {
        return receivingCount;
    }

    public String getSourceType() {
        return sourceType;
    }

    public String getStatus() {
        return status;
    }

    public long getThreshold() {
        return threshold;
    }

    public String getType() {
        return type;
    }

    public long getvCreationTimeStamp() {
        return vCreationTimeStamp;
    }

    public long getvEffectiveTimeStamp() {
        return vEffectiveTimeStamp;
    }

    public String getvIsReceive() {
        return vIsReceive;
    }

    public boolean isOpenInfo() {
        return openInfo;
    }

    public boolean isSelect() {
        return select;
    }

    public void setCouponCirculation(long couponCirculation) {
        this.couponCirculation = couponCirculation;
    }

    public void setCourseSnapshot(CourseModel courseSnapshot) {
        this.courseSnapshot = courseSnapshot;
    }

    public void setCreationTime(String creationTime) {
        this.creationTime = creationTime;
    }

    public void setDiscountedPrice(long discountedPrice) {
        this.discountedPrice = discountedPrice;
    }

    public void setEffectiveTime(String effectiveTime) {
        this.effectiveTime = effectiveTime;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setOpenInfo(boolean openInfo) {
        this.openInfo = openInfo;
    }

    public void setReceivingCount(long receivingCount) {
        this.receivingCount = receivingCount;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setThreshold(long threshold) {
        this.threshold = threshold;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setvCreationTimeStamp(long vCreationTimeStamp) {
        this.vCreationTimeStamp = vCreationTimeStamp;
    }

    public void setvEffectiveTimeStamp(long vEffectiveTimeStamp) {
        this.vEffectiveTimeStamp = vEffectiveTimeStamp;
    }

    public void setvIsReceive(String vIsReceive) {
        this.vIsReceive = vIsReceive;
    }
}
