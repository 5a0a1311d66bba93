/*
 * Wraps an activity in a swipe-back layout so that a swipe from the edge can close it.
 * setupSwipeBackLayout must run before attach or findViewById is useful. It clears the window
 * backgrounds, inflates the layout, and registers a listener that makes the activity translucent
 * once an edge touch begins.
 */
package swipeback;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;

import me.imid.swipebacklayout.lib.R;
import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.Utils;

/**为Activity提供滑动返回布局。*/
public class SwipeBackHelper {
    public Activity activity;
    public SwipeBackLayout swipeBackLayout;
    public SwipeBackHelper(Activity activity) {
        this.activity = activity;
    }
    public void setupSwipeBackLayout() {
        // Clearing the window and decor backgrounds lets the activity underneath show through
        // while the user swipes.
        activity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        activity.getWindow().getDecorView().setBackgroundDrawable(null);
        swipeBackLayout = (SwipeBackLayout) LayoutInflater.from(activity).inflate(R.layout.swipeback_layout, null);
        //开始从边缘滑动时将Activity转为半透明
        swipeBackLayout.addSwipeListener(new SwipeBackLayout.SwipeListener() {
            @Override
            public void onScrollStateChange(int state, float scrollPercent) {}
            @Override
            public void onEdgeTouch(int edgeFlag) {
                Utils.convertActivityToTranslucent(getActivity(SwipeBackHelper.this));
            }
            @Override
            public void onScrollOverThreshold() {}
        });
    }
    public void attach() {
        // Fails if setupSwipeBackLayout has not run, since swipeBackLayout is still null.
        swipeBackLayout.attachToActivity(activity);
    }
    public <T extends View> T findViewById(int id) {
        // Returns null before setup instead of failing.
        return swipeBackLayout != null ? swipeBackLayout.findViewById(id) : null;
    }
    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackLayout;
    }
    public static Activity getActivity(SwipeBackHelper helper) {
        return helper.activity;
    }
}
