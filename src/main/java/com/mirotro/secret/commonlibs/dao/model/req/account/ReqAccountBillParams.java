/*
 * Carries the filters for an account bill query as a mutable bean with public fields and matching
 * getters and setters. It sets no defaults and makes no checks, so any field left unset stays
 * null.
 */
package com.mirotro.secret.commonlibs.dao.model.req.account;

import java.io.Serializable;
import java.util.List;

public class ReqAccountBillParams implements Serializable {
    public List<String> associatedBizTypes;
    /**
     * creationTimeBegin is kept as a plain string, so its format is whatever the caller supplies;
     * nothing here parses or validates it.
     */
    public String creationTimeBegin;
    public String direction;
    public List<String> subjects;

    public List<String> getAssociatedBizTypes() {
        return associatedBizTypes;
    }

    public String getCreationTimeBegin() {
        return creationTimeBegin;
    }

    public String getDirection() {
        return direction;
    }

    public List<String> getSubjects() {
        return subjects;
    }

    public void setAssociatedBizTypes(List<String> associatedBizTypes) {
        this.associatedBizTypes = associatedBizTypes;
    }

    public void setCreationTimeBegin(String creationTimeBegin) {
        this.creationTimeBegin = creationTimeBegin;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public void setSubjects(List<String> subjects) {
        this.subjects = subjects;
    }
}
