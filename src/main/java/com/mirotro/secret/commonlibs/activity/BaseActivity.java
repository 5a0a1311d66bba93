/*
 * Base activity that, in onCreate, locks the screen to portrait, records current connectivity,
 * runs router field injection and registers a connectivity-change receiver on the application
 * context; onDestroy unregisters that receiver. The receiver is constructed with this activity,
 * and onNetworkStateChanged is an overridable hook for subclasses. When a result arrives for one
 * of four listed request codes, a ReloadRunnable built with this activity is posted to the UI
 * thread after a delay.
 */
package com.mirotro.secret.commonlibs.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.app.core.common.activity.ReloadRunnable;
import com.app.core.common.activity.NetworkStateReceiver;

import com.alibaba.android.arouter.launcher.ARouter;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.NetworkUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.ThreadUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.Utils;

public class BaseActivity extends FunctionActivity {
    public static final String TAG = "BaseActivity";
    public boolean isNetworkConnected;
    public boolean enabled;
    /**
     * Built by the field initializer, so it already exists when onCreate registers it.
     */
    public BroadcastReceiver networkReceiver = new NetworkStateReceiver(this);

    public final void registerNetworkReceiver(boolean register) {
        if (register) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            // Registered on the application context, so the unregister below uses that same
            // context.
            Utils.getApp().registerReceiver(networkReceiver, intentFilter);
        } else {
            if (networkReceiver != null) {
                Utils.getApp().unregisterReceiver(networkReceiver);
            }
        }
    }

    public void lockPortrait() {
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only these four request codes schedule the reload; any other result just goes to super.
        if (requestCode == 11103 ||
                requestCode == 11104 ||
                requestCode == 10103 ||
                requestCode == 10104) {
            // Posts the reload to the UI thread with a 300 ms delay.
            ThreadUtils.runOnUiThread(new ReloadRunnable(this), 300L);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lockPortrait();
        isNetworkConnected = NetworkUtils.isConnected();
        // Runs inside super.onCreate, so a subclass that calls super.onCreate first sees its
        // autowired fields filled when its own onCreate body continues.
        ARouter.getInstance().inject(this);
        //注册广播
        registerNetworkReceiver(true);
    }

    /**
     * Empty hook for subclasses to override; nothing in this class calls it.
     */
    public void onNetworkStateChanged(boolean isConnected) {
    }

    @Override
    public void onDestroy() {
        //注销广播
        registerNetworkReceiver(false);
        super.onDestroy();
    }

}
