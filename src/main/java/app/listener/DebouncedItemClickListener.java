/*
 * Item-click listener for BaseQuickAdapter lists that forwards a tap to onDebouncedItemClick only
 * when more than minInterval milliseconds have passed since the last forwarded tap.
 */
package app.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * 防抖列表项点击
 */
public abstract class DebouncedItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    public int minInterval = 600; // 间隔防抖 毫秒

    public long lastClickTime = 0;

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        final long now = System.currentTimeMillis();
        // One timestamp covers every position, so two quick taps on different items forward only
        // the first.
        if (now - lastClickTime > minInterval) {
            lastClickTime = now;
            onDebouncedItemClick(adapter, view, position);
        }
    }

    // 防抖后回调
    public abstract void onDebouncedItemClick(BaseQuickAdapter adapter, View view, int position);
}
