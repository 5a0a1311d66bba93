// Stand-in for the Tencent IM SDK v4 (com.tencent.imsdk.TIMValueCallBack): result of a call with a value,
// answered on the main thread by the in-process IM store.
package com.tencent.imsdk;

public interface TIMValueCallBack<T> {
    void onError(int code, String desc);

    void onSuccess(T t);
}
