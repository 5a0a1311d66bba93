// Stand-in for XG push 4.x (com.tencent.android.tpush) XGIOperateCallback: the answer to an XG operation.
package com.tencent.android.tpush;

public interface XGIOperateCallback {
    void onSuccess(Object data, int flag);

    void onFail(Object data, int errCode, String msg);
}
