/*
 * Activity base that keeps networkConnected in step with connectivity broadcasts and calls the
 * networkStatusChange hook, empty here, only when that value flips. onCreate locks portrait, seeds
 * the flag, injects router fields and registers the receiver on the application context, and
 * onDestroy unregisters it. Results for four request codes show a share dialog shortly afterwards.
 */
package app.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.os.Bundle;

import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.ActivityUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.NetworkUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.ThreadUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.Utils;

import app.common.dialog.ShareOkDialog;
import com.alibaba.android.arouter.launcher.ARouter;

public class NetworkAwareActivity extends BaseActivity {

    public static final String TAG = NetworkAwareActivity.class.getSimpleName();

    public boolean hasSuccessRequest;

    public boolean networkConnected;

    /**
     * 监听网络的状况
     *
     * @param connected
     */
    public void networkStatusChange(boolean connected) {

    }

    /**
     * 网络广播接收
     **/
    public BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                // Connectivity broadcasts can repeat the same state; comparing with the cached
                // flag means subclasses hear only real changes.
                if (networkConnected != NetworkUtils.isConnected()) {
                    networkConnected = NetworkUtils.isConnected();
                    networkStatusChange(networkConnected);
                }
            }
        }
    };

    /**
     * 注册网络监听状态
     */
    private void registerObservers(boolean register) {

        if (register) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            // Registered on the application context, which outlives this activity while the
            // anonymous receiver holds a reference to it, so the unregister in onDestroy is
            // required.
            Utils.getApp().registerReceiver(mReceiver, filter);
        } else {
            if (null != mReceiver) Utils.getApp().unregisterReceiver(mReceiver);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 分享返回后弹出分享成功对话框
        if (requestCode == 11103 || requestCode == 11104
                || requestCode == 10103 || requestCode == 10104) {
            // Posted with a 300 ms delay onto whatever activity is on top at that moment, which
            // need not be this one.
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new ShareOkDialog(ActivityUtils.getTopActivity()).show();
                }
            }, 300);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestOrientation();
        // Seeded before registering so a broadcast that repeats the current state does not trigger
        // the hook.
        networkConnected = NetworkUtils.isConnected();
        ARouter.getInstance().inject(this);
        registerObservers(true);
    }

    @Override
    public void onDestroy() {
        registerObservers(false);
        super.onDestroy();
    }

    /**
     * Public so subclasses can override it to keep a different orientation; called from onCreate
     * before injection and registration.
     */
    public void requestOrientation() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}
