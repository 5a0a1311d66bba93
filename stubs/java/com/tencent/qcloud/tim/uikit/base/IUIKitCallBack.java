// Stand-in for TUIKit 4.x (com.tencent.qcloud.tim.uikit.base.IUIKitCallBack), the vendored UI kit of the
// Tencent IM SDK: result of a kit call.
package com.tencent.qcloud.tim.uikit.base;

public interface IUIKitCallBack {
    void onSuccess(Object data);

    void onError(String module, int errCode, String errMsg);
}
