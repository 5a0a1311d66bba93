// Stand-in for QQ Connect open_sdk (pre-3.5, no onWarning) IUiListener: the answer to a QQ call.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
