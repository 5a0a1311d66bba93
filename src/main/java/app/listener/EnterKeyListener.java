/*
 * Key listener that calls onEnterPressed once for each release of the Enter key and consumes only
 * that release.
 */
package app.listener;

import android.view.KeyEvent;
import android.view.View;

/**
 * 监听 Enter 键盘事件，触发回调
 */
public abstract class EnterKeyListener implements View.OnKeyListener {
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only ACTION_UP triggers, so the matching ACTION_DOWN returns false and other handlers
        // still receive it.
        if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_UP)) {
            onEnterPressed();
            return true;
        }
        return false;
    }

    public abstract void onEnterPressed();
}
