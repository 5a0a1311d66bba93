/*
 * Callback receiving a view's state code, retry flag and content view.
 */
package listener;

import android.view.View;

/**视图状态变化回调。*/
public interface ViewStateListener {
    void onStateChanged(int state, boolean canRetry, View contentView);
}
