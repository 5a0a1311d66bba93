/*
 * Base click listener that drops any click arriving within minInterval milliseconds of the last
 * accepted one and forwards the rest to onDebouncedClick.
 */
package app.listener;

import android.view.View;

/**
 * 防抖点击
 */
public abstract class DebouncedClickListener implements View.OnClickListener {

    public int minInterval = 600; // 间隔防抖 毫秒

    public long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        final long now = System.currentTimeMillis();
        // The comparison is strict: with 600, a click 600 ms later is dropped and one 601 ms later
        // passes.
        if (now - lastClickTime > minInterval) {
            lastClickTime = now;
            onDebouncedClick(v);
        }

    }

    // 防抖后回调
    public abstract void onDebouncedClick(View v);
}
