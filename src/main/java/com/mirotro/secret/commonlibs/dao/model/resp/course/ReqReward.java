/*
 * Request body for a reward on one course item, holding the item id and an amount. The only
 * constructor takes both values, so there is no no-argument constructor; the setters can change
 * either value afterwards.
 */
package com.mirotro.secret.commonlibs.dao.model.resp.course;

import com.mirotro.secret.commonlibs.dao.model.base.ReqDataBaseModel;

public class ReqReward extends ReqDataBaseModel {
    public long courseItemId;
    public long amount;

    public ReqReward(long courseItemId, long amount) {
        this.courseItemId = courseItemId;
        this.amount = amount;
    }

    public long getAmount() {
        return amount;
    }

    public long getCourseItemId() {
        return courseItemId;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public void setCourseItemId(long courseItemId) {
        this.courseItemId = courseItemId;
    }
}
