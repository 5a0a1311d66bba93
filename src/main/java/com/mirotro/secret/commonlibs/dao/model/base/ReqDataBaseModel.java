/*
 * Base for request parameter objects: every instance, including each subclass, starts with its tag
 * field set to REQ_DATA_TAG, which the setter may replace.
 */
package com.mirotro.secret.commonlibs.dao.model.base;

import java.io.Serializable;

public class ReqDataBaseModel implements Serializable {

    public final static String REQ_DATA_TAG = "###TAG#DATA###";

    public String reqDataBaseModelTag = REQ_DATA_TAG;

    public String getReqDataBaseModelTag() {
        return reqDataBaseModelTag;
    }

    public void setReqDataBaseModelTag(String reqDataBaseModelTag) {
        this.reqDataBaseModelTag = reqDataBaseModelTag;
    }
}
