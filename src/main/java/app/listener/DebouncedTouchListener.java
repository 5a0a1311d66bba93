/*
 * Touch listener that passes an event to onDebouncedTouch only when more than minInterval
 * milliseconds have passed since the last passed event, and returns that method's answer.
 */
package app.listener;

import android.view.MotionEvent;
import android.view.View;

/**
 * 防抖触摸
 */
public abstract class DebouncedTouchListener implements View.OnTouchListener {

    public int minInterval = 600; // 间隔防抖 毫秒

    public long lastTouchTime = 0;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        final long now = System.currentTimeMillis();
        if (now - lastTouchTime > minInterval) {
            lastTouchTime = now;
            return onDebouncedTouch(v, event);
        }

        // Filtered events are reported as not consumed, so the view's own handling still sees
        // them.
        return false;
    }

    // 防抖后回调
    public abstract boolean onDebouncedTouch(View v, MotionEvent event);
}
