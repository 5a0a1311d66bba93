/*
 * Funnels every QQ SDK outcome (complete, error or cancel) into one onFinish hook, which does
 * nothing unless a subclass overrides it.
 */
package app.share;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class ShareListener implements IUiListener {
    @Override
    public void onComplete(Object o) {
        onFinish();
    }

    @Override
    public void onError(UiError uiError) {
        onFinish();
    }

    @Override
    public void onCancel() {
        onFinish();
    }

    public void onFinish() {

    }
}
