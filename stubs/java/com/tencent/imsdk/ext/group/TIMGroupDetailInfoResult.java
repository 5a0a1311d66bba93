// Stand-in for the Tencent IM SDK v4 (com.tencent.imsdk.ext.group.TIMGroupDetailInfoResult): one entry of
// a getGroupInfo answer, with its own result code (0, or 10010 for a group that does not exist).
package com.tencent.imsdk.ext.group;

import com.tencent.imsdk.ImCloudStore;

public class TIMGroupDetailInfoResult extends TIMGroupDetailInfo {
    private int resultCode;
    private String resultInfo = "OK";

    public TIMGroupDetailInfoResult() {
    }

    /** Stand-in only: built by the in-process IM store. */
    public TIMGroupDetailInfoResult(ImCloudStore.Group g, ImCloudStore.Member self) {
        super(g, self);
    }

    /** Stand-in only: the entry for a group id that could not be read. */
    public TIMGroupDetailInfoResult(String groupId, int resultCode, String resultInfo) {
        super(groupId);
        this.resultCode = resultCode;
        this.resultInfo = resultInfo;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getResultInfo() {
        return resultInfo;
    }
}
