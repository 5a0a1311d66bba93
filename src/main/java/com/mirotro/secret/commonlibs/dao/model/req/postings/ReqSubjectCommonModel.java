/*
 * Holds subject filters in two shapes: a list of subject ids, or a single subject id with its
 * subject string, on top of ReqDataBaseModel's fields.
 */
package com.mirotro.secret.commonlibs.dao.model.req.postings;

import com.mirotro.secret.commonlibs.dao.model.base.ReqDataBaseModel;

import java.io.Serializable;
import java.util.List;

public class ReqSubjectCommonModel extends ReqDataBaseModel implements Serializable {
    public List<Long> subjectIds;
    public long subjectId;
    public String subject;

    public String getSubject() {
        return subject;
    }

    public long getSubjectId() {
        return subjectId;
    }

    public List<Long> getSubjectIds() {
        return subjectIds;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setSubjectId(long subjectId) {
        this.subjectId = subjectId;
    }

    public void setSubjectIds(List<Long> subjectIds) {
        this.subjectIds = subjectIds;
    }

    /**
     * The empty form leaves subjectId at 0 and both references null.
     */
    public ReqSubjectCommonModel() {
    }

    /**
     * Sets only the single id and its string and leaves subjectIds null, so a caller reading
     * getSubjectIds must handle null.
     */
    public ReqSubjectCommonModel(long subjectId, String subject) {
        this.subjectId = subjectId;
        this.subject = subject;
    }
}
