// Stand-in for the Tencent IM SDK v4 (com.tencent.imsdk.friendship.TIMFriendResult): the outcome of a
// relation change for one user (0 = done).
package com.tencent.imsdk.friendship;

public class TIMFriendResult {
    private String identifier = "";
    private int resultCode;
    private String resultInfo = "";

    public TIMFriendResult() {
    }

    /** Stand-in only: built by the in-process IM store. */
    public TIMFriendResult(String identifier, int resultCode, String resultInfo) {
        this.identifier = identifier;
        this.resultCode = resultCode;
        this.resultInfo = resultInfo;
    }

    public String getIdentifier() {
        return identifier;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getResultInfo() {
        return resultInfo;
    }
}
