// Stand-in for the Tencent IM SDK v4 (com.tencent.imsdk.TIMUserConfig): the settings of the logged-in user's
// session; here its conversation refresh listener.
package com.tencent.imsdk;

public class TIMUserConfig {
    private TIMRefreshListener refreshListener;

    public TIMUserConfig setRefreshListener(TIMRefreshListener listener) {
        this.refreshListener = listener;
        return this;
    }

    public TIMRefreshListener getRefreshListener() {
        return refreshListener;
    }
}
