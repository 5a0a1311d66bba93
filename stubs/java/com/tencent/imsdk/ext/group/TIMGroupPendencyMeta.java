// Stand-in for the Tencent IM SDK v4 (com.tencent.imsdk.ext.group.TIMGroupPendencyMeta): paging facts of a
// join request page (next start 0 = no more pages).
package com.tencent.imsdk.ext.group;

public class TIMGroupPendencyMeta {
    private long nextStartTimestamp;
    private long reportedTimestamp;
    private long unReadCount;

    public TIMGroupPendencyMeta() {
    }

    /** Stand-in only: built by the in-process IM store. */
    public TIMGroupPendencyMeta(long nextStartTimestamp, long reportedTimestamp, long unReadCount) {
        this.nextStartTimestamp = nextStartTimestamp;
        this.reportedTimestamp = reportedTimestamp;
        this.unReadCount = unReadCount;
    }

    public long getNextStartTimestamp() {
        return nextStartTimestamp;
    }

    public long getReportedTimestamp() {
        return reportedTimestamp;
    }

    public long getUnReadCount() {
        return unReadCount;
    }
}
