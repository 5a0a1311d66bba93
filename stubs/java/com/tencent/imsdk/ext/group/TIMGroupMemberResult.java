// Stand-in for the Tencent IM SDK v4 (com.tencent.imsdk.ext.group.TIMGroupMemberResult): the outcome of a
// member change for one user (1 = done, 0 = failed, 2 = already so).
package com.tencent.imsdk.ext.group;

public class TIMGroupMemberResult {
    private long result;
    private String user = "";

    public TIMGroupMemberResult() {
    }

    /** Stand-in only: built by the in-process IM store. */
    public TIMGroupMemberResult(String user, long result) {
        this.user = user;
        this.result = result;
    }

    public long getResult() {
        return result;
    }

    public String getUser() {
        return user;
    }
}
