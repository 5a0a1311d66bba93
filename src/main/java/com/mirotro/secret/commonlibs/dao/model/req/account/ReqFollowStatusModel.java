/*
 * Pairs two user ids for a follow-status request: the only constructor takes both, and the setters
 * can change either afterwards.
 */
package com.mirotro.secret.commonlibs.dao.model.req.account;

import java.io.Serializable;

public class ReqFollowStatusModel implements Serializable {
    public long focusOnUserId;
    public long beFocusOnUserId;

    /**
     * Both parameters are long, so swapping them still compiles and silently reverses the pair;
     * keep focusOnUserId first and beFocusOnUserId second.
     */
    public ReqFollowStatusModel(long focusOnUserId, long beFocusOnUserId) {
        this.focusOnUserId = focusOnUserId;
        this.beFocusOnUserId = beFocusOnUserId;
    }

    public long getBeFocusOnUserId() {
        return beFocusOnUserId;
    }

    public long getFocusOnUserId() {
        return focusOnUserId;
    }

    public void setBeFocusOnUserId(long beFocusOnUserId) {
        this.beFocusOnUserId = beFocusOnUserId;
    }

    public void setFocusOnUserId(long focusOnUserId) {
        this.focusOnUserId = focusOnUserId;
    }
}
