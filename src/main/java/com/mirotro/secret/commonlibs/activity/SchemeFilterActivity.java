/*
 * Entry screen for incoming link URIs: it shows a transparent window, decides in handleIntent
 * where the URI goes, then closes itself. If the main screen is already in the activity stack, the
 * URI is routed at once. Otherwise the URI is saved to preferences and the app is restarted from
 * its launch intent. With no URI, it opens the main home.
 */
package com.mirotro.secret.commonlibs.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.mirotro.secret.commonlibs.R;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.ActivityUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.AppUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.EmptyUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.IntentUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.ResUtil;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.SPUtils;

import app.base.AppRouter;
import app.base.NetworkAwareActivity;
import app.base.SchemeRouter;

/**
 * 用于处理跳转协议页面
 */
public class SchemeFilterActivity extends NetworkAwareActivity {

    @Override
    public void requestOrientation() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 立即设置背景
        getWindow().setBackgroundDrawable(ResUtil.getDrawable(R.color.transparent));
        handleIntent(getIntent());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    /**
     * Called from both onCreate and onNewIntent, so a reused instance handles each new link the
     * same way. Every path ends with finish().
     */
    public final void handleIntent(Intent intent) {
        Uri data = intent.getData();
        if (EmptyUtils.isNotEmpty(data)) {
            // The class name is built from the package name; for example, package com.example
            // gives com.example.activity.main.MainActivity.
            if (ActivityUtils.isActivityExistsInStack(AppUtils.getAppPackageName() + ".activity.main.MainActivity")) {//主界面存在则直接走路由
                SchemeRouter.openUri(data.toString());
            } else {// 不存在则先打开MainActivity
                // The URI is saved under KEY_SCHEME_FILTER_URL in the default preferences before
                // all activities are finished and the launch intent starts. This way the URI
                // outlives the screens that are closed.
                SPUtils.getInstance().put("KEY_SCHEME_FILTER_URL", data.toString());
                ActivityUtils.finishAllActivities();
                startActivity(IntentUtils.getLaunchAppIntent(AppUtils.getAppPackageName(), true));
            }
        } else {
            AppRouter.openMainHome();// 去到主界面
        }
        finish();
    }
}
