/*
 * Wraps a single long preludeId as a serializable value. It has no no-argument constructor, so it
 * must be built with an id.
 */
package com.mirotro.secret.commonlibs.dao.model.req;

import java.io.Serializable;

public class ReqPreludeId implements Serializable {
    public long preludeId;

    public ReqPreludeId(long preludeId) {
        this.preludeId = preludeId;
    }

    public long getPreludeId() {
        return preludeId;
    }

    public void setPreludeId(long preludeId) {
        this.preludeId = preludeId;
    }
}
