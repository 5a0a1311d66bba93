/*
 * Carries the text of a comment together with a parent content id and a user postings id, on top
 * of ReqDataBaseModel's fields.
 */
package com.mirotro.secret.commonlibs.dao.model.req.postings;

import com.mirotro.secret.commonlibs.dao.model.base.ReqDataBaseModel;

import java.io.Serializable;

public class ReqReceiveCommonModel extends ReqDataBaseModel implements Serializable {
    public String content;
    public long parentContentId;
    public long userPostingsId;

    /**
     * Both ids are long and sit side by side, so swapping them still compiles; keep
     * parentContentId before userPostingsId.
     */
    public ReqReceiveCommonModel(String content, long parentContentId, long userPostingsId) {
        this.content = content;
        this.parentContentId = parentContentId;
        this.userPostingsId = userPostingsId;
    }

    public String getContent() {
        return content;
    }

    public long getParentContentId() {
        return parentContentId;
    }

    public long getUserPostingsId() {
        return userPostingsId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setParentContentId(long parentContentId) {
        this.parentContentId = parentContentId;
    }

    public void setUserPostingsId(long userPostingsId) {
        this.userPostingsId = userPostingsId;
    }

    /**
     * The empty form leaves content null and both ids at 0, to be filled through the setters.
     */
    public ReqReceiveCommonModel(){

    }
}
