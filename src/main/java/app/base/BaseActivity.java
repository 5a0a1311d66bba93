/*
 * Shared activity base: onCreate builds an ImmersionBar and a SwipeBackHelper, onPostCreate
 * attaches the helper, and onDestroy releases the bar, so the bar and swipe-back methods need
 * onCreate to have run first. getResources pins the font scale once per instance, and findViewById
 * falls back to the helper. Resume and pause report page start and end under the subclass's simple
 * name, and the goBack variants finish with a chosen pair of animations.
 */
package app.base;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import com.gyf.barlibrary.ImmersionBar;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;
import com.umeng.analytics.MobclickAgent;
import com.mirotro.secret.commonlibs.R;
import com.mirotro.secret.commonlibs.dao.biz.UMRecordBiz;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.Utils;
import swipeback.SwipeBackHelper;

public class BaseActivity extends RxAppCompatActivity {

    public ImmersionBar mImmersionBar;
    /**
     * Null until onCreate; getSwipeBackLayout, scrollToFinishActivity and setSwipeBackEnable all
     * dereference it, so they must not run earlier.
     */
    public SwipeBackHelper mHelper;
    /**
     * Volatile guard so the font-scale override in getResources is attempted at most once per
     * activity instance.
     */
    public volatile boolean hasOverrideConfiguration = false;

    @Override
    public <T extends View> T findViewById(int id) {
        T view = super.findViewById(id);
        // A view missing from the activity's own hierarchy is looked up through the swipe-back
        // helper; before onCreate mHelper is null and the plain result, possibly null, is
        // returned.
        if (view == null && mHelper != null) {
            return mHelper.findViewById(id);
        }
        return view;
    }

    @Override
    public Resources getResources() {
        Resources resource = super.getResources();
        // Applies a default Configuration with fontScale 1 so text ignores the system font-size
        // setting; the flag is set before trying, so a failed update is only printed and never
        // retried.
        if (!hasOverrideConfiguration) {
            hasOverrideConfiguration = true;
            try {
                Configuration config = new Configuration();
                config.setToDefaults();
                config.fontScale = 1;
                resource.updateConfiguration(config, resource.getDisplayMetrics());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return resource;
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return mHelper.getSwipeBackLayout();
    }

    public void goBackAlpha() {
        finish();
        // overridePendingTransition must follow finish immediately; the first argument animates
        // the screen being revealed, the second this one leaving, and 0 means no animation.
        overridePendingTransition(R.anim.hold, R.anim.alpha_out_fast);
    }

    public void goBackD() {
        finish();
        overridePendingTransition(0, R.anim.from_top_to_bottom_out_fast);
    }

    public void goBackR() {
        finish();
        overridePendingTransition(R.anim.from_left_to_right_in_fast, R.anim.from_left_to_right_out_fast);
    }

    public void immersionBarInit() {
        mImmersionBar.transparentStatusBar()
                .statusBarDarkFont(true)
                .navigationBarColor("#ffffff")
                .navigationBarDarkIcon(true)
                .init();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mImmersionBar = ImmersionBar.with(this);
        mHelper = new SwipeBackHelper(this);
        // Attaching waits for onPostCreate, which runs after a subclass's onCreate has set its
        // content view.
        mHelper.setupSwipeBackLayout();
    }

    @Override
    public void onDestroy() {
        if (mImmersionBar != null) mImmersionBar.destroy();
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        UMRecordBiz.getInstance().onPageEnd(this.getClass().getSimpleName());
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mHelper.attach();
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        UMRecordBiz.getInstance().onPageStart(this.getClass().getSimpleName());
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * 滑动到最底层，同时finish Activity
     */
    public void scrollToFinishActivity() {
        // The window is made translucent first so the screen beneath shows while this one slides
        // away.
        Utils.convertActivityToTranslucent(this);
        getSwipeBackLayout().scrollToFinishActivity();
    }

    /**
     * 设置支持滑动返回
     */
    public void setSwipeBackEnable(boolean enable) {
        getSwipeBackLayout().setEnableGesture(enable);
    }
}
