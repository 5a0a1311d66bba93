/*
 * Sends one associated business id for a play-count push, on top of ReqDataBaseModel's fields. The
 * only constructor requires the id, and setAssociatedBizId can replace it later.
 */
package com.mirotro.secret.commonlibs.dao.model.req.course;

import com.mirotro.secret.commonlibs.dao.model.base.ReqDataBaseModel;

import java.io.Serializable;

public class ReqSendPushPlayCount extends ReqDataBaseModel implements Serializable {
    public long associatedBizId;

    public ReqSendPushPlayCount(long associatedBizId) {
        this.associatedBizId = associatedBizId;
    }

    public long getAssociatedBizId() {
        return associatedBizId;
    }

    public void setAssociatedBizId(long associatedBizId) {
        this.associatedBizId = associatedBizId;
    }
}
