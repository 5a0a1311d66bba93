// Stand-in for the Tencent IM SDK v4 (com.tencent.imsdk.TIMCallBack): result of a call without a value,
// answered on the main thread by the in-process IM store.
package com.tencent.imsdk;

public interface TIMCallBack {
    void onError(int code, String desc);

    void onSuccess();
}
