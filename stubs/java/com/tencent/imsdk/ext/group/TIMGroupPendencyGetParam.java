// Stand-in for the Tencent IM SDK v4 (com.tencent.imsdk.ext.group.TIMGroupPendencyGetParam): which page of
// join requests to read (0 = the newest).
package com.tencent.imsdk.ext.group;

public class TIMGroupPendencyGetParam {
    private long timestamp;
    private long numPerPage = 20;

    public TIMGroupPendencyGetParam() {
    }

    public TIMGroupPendencyGetParam setTimestamp(long timestamp) {
        this.timestamp = timestamp;
        return this;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public TIMGroupPendencyGetParam setNumPerPage(long numPerPage) {
        this.numPerPage = numPerPage;
        return this;
    }

    public long getNumPerPage() {
        return numPerPage;
    }
}
