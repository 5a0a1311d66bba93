/*
 * Holds one postings id along with ReqDataBaseModel's fields; the empty constructor leaves it at 0
 * until setPostingsId is called.
 */
package com.mirotro.secret.commonlibs.dao.model.req.postings;

import com.mirotro.secret.commonlibs.dao.model.base.ReqDataBaseModel;

import java.io.Serializable;

public class ReqPostingsIDParam extends ReqDataBaseModel implements Serializable {
    public long postingsId;

    public ReqPostingsIDParam() {
    }

    public long getPostingsId() {
        return postingsId;
    }

    public void setPostingsId(long postingsId) {
        this.postingsId = postingsId;
    }
}
