/*
 * Holds two counts as boxed Long instead of long, so each stays null until set, and a caller that
 * unboxes a null one gets a NullPointerException.
 */
package com.mirotro.secret.commonlibs.dao.model.resp.course;

import java.io.Serializable;

public class CourseNumVipModel implements Serializable {
    public Long vipIsFreeNumber;
    public Long discountNumber;

    public Long getDiscountNumber() {
        return discountNumber;
    }

    public Long getVipIsFreeNumber() {
        return vipIsFreeNumber;
    }

    public void setDiscountNumber(Long discountNumber) {
        this.discountNumber = discountNumber;
    }

    public void setVipIsFreeNumber(Long vipIsFreeNumber) {
        this.vipIsFreeNumber = vipIsFreeNumber;
    }
}
