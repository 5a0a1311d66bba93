/*
 * Common activity base on RxAppCompatActivity: onCreate creates the ImmersionBar and a
 * SwipeBackHelper, and onPostCreate completes the helper's setup, so swipe-back calls rely on
 * onCreate having run. getResources forces the font scale of the returned Resources to 1.0 once
 * per instance so system font size changes do not alter layouts. findViewById falls back to the
 * swipe-back helper when the activity's own lookup finds nothing. Resume and pause are reported to
 * the Umeng analytics agent, and lifecycle callbacks are logged under the "info" tag.
 */
package com.mirotro.secret.commonlibs.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.app.core.common.ui.widget.swipeback.SwipeBackHelper;

import com.gyf.barlibrary.ImmersionBar;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;
import com.umeng.analytics.MobclickAgent;
import com.mirotro.secret.commonlibs.R;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

public class FunctionActivity extends RxAppCompatActivity {
    public SwipeBackHelper swipeBackHelper;
    public ImmersionBar immersionBar;
    /**
     * Marks that the font-scale reset has been done for this instance; volatile makes a write from
     * one thread visible to reads on others.
     */
    public volatile boolean fontScaleReset = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        immersionBar = ImmersionBar.with(this);
        swipeBackHelper = new SwipeBackHelper(this);
        // Set up here and finished in onPostCreate, so the helper exists before any swipe-back or
        // view fallback uses it.
        swipeBackHelper.init();
        Log.d("info", "onCreate() " + this.toString());
    }

    public void setSwipeBackEnable(boolean enable) {
        // Requires onCreate to have run, since getSwipeBackLayout dereferences swipeBackHelper.
        getSwipeBackLayout().setEnableGesture(enable);
    }

    public void finishWithAnimation() {
        finish();
        // Called right after finish so the hold and alpha_out_fast pair replaces the default exit
        // transition.
        overridePendingTransition(R.anim.hold, R.anim.alpha_out_fast);
    }

    public void initStatusBar() {
        //沉浸式
        immersionBar.transparentStatusBar().statusBarDarkFont(true).navigationBarColor("#ffffff").navigationBarDarkIcon(true).init();
    }

    @Override
    public <T extends View> T findViewById(int id) {
        T view = super.findViewById(id);
        // swipeBackHelper is null until onCreate assigns it, so before then a missing view simply
        // returns null.
        if (view == null && swipeBackHelper != null) {
            return swipeBackHelper.findViewById(id);
        }
        return view;
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        //防止修改系统字体大小影响界面，强制重置字体大小
        if (!fontScaleReset) {
            // Set before the try, so if updateConfiguration throws the reset is not attempted
            // again.
            fontScaleReset = true;
            try {
                Configuration configuration = new Configuration();
                // Starts from default values and sets only fontScale, then applies that to this
                // Resources with its current display metrics.
                configuration.setToDefaults();
                configuration.fontScale = 1.0f;
                res.updateConfiguration(configuration, res.getDisplayMetrics());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return res;
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackHelper.getSwipeBackLayout();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }


    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.d("info", "onNewIntent() " + this.toString());
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d("info", "onStart() " + this.toString());
    }

    @Override
    public void onRestart() {
        super.onRestart();
        Log.d("info", "onRestart() " + this.toString());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause so the analytics agent sees each visible period of the
        // activity.
        MobclickAgent.onResume(this);
        Log.d("info", "onResume() " + this.toString());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        Log.d("info", "onPause() " + this.toString());
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d("info", "onStop() " + this.toString());
    }

    @Override
    public void onDestroy() {
        // The bar is released before super.onDestroy; the null check covers an instance whose
        // onCreate never assigned it.
        if (immersionBar != null) {
            immersionBar.destroy();
        }
        super.onDestroy();
        Log.d("info", "onDestroy() " + this.toString());
    }


    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after onCreate and the subclass's setContentView, completing the helper setup that
        // init began.
        swipeBackHelper.onPostCreate();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            Log.d("info", "onWindowFocusChanged() " + this.toString());
        }
    }
}
