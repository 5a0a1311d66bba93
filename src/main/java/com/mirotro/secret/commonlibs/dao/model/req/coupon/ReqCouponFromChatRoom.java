/*
 * Asks for coupons tied to one group id, filtered by an array of status strings. The constructor
 * and setStatuses keep the array passed in, so later writes to that array change this request too.
 */
package com.mirotro.secret.commonlibs.dao.model.req.coupon;

import java.io.Serializable;

public class ReqCouponFromChatRoom implements Serializable {
    public String groupId;
    public String[] statuses;

    public ReqCouponFromChatRoom(String groupId, String[] statuses) {
        this.groupId = groupId;
        this.statuses = statuses;
    }

    public String getGroupId() {
        return groupId;
    }

    public String[] getStatuses() {
        return statuses;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setStatuses(String[] statuses) {
        this.statuses = statuses;
    }
}
