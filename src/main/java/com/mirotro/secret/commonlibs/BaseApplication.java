/*
 * Sets up the application process. MultiDex is installed while the base context is attached.
 * onCreate then initializes the utility layer in every process, but runs the SDK setup only in the
 * main process: initRouter, initUmeng, initCrashReport and initPush in that order, then
 * ShareInstall and FinderUtil. initRouter writes ARouter's preference cache before calling
 * ARouter.init, so the cache is in place when the router starts. initPush stores the push token,
 * which arrives later through a callback, in a preference store.
 */
package com.mirotro.secret.commonlibs;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.multidex.MultiDex;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.utils.Consts;
import com.sh.sdk.shareinstall.ShareInstall;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.sensitivie.FinderUtil;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.AppUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.CrashUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.MetaDataUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.ProcessUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.SPUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.Utils;

import java.util.HashSet;
import java.util.Set;

public class BaseApplication extends Application {

    /**
     * Vendor push channels and the Mi and Meizu ids and keys are set before registerPush, so
     * registration runs with them configured. On success the returned data is cast to String and
     * kept under KEY_XIN_GE_PUSH_TOKEN in the FORBID_CLEAN_SP_NAME store. Failures are ignored, so
     * any token stored earlier stays as it was.
     */
    public final void initPush() {
        // 开启厂商推送
        XGPushConfig.enableOtherPush(getApplicationContext(), true);
        // 小米推送：初始化注册小米的AppId和AppKey
        XGPushConfig.setMiPushAppId(getApplicationContext(), "YOUR_MI_PUSH_APP_ID");
        XGPushConfig.setMiPushAppKey(getApplicationContext(), "YOUR_MI_PUSH_APP_KEY");
        // 魅族推送：初始化魅族的AppId和AppKey
        XGPushConfig.setMzPushAppId(this, "YOUR_MZ_PUSH_APP_ID");
        XGPushConfig.setMzPushAppKey(this, "YOUR_MZ_PUSH_APP_KEY");

        XGPushManager.registerPush(this, new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                SPUtils.getInstance(SPUtils.FORBID_CLEAN_SP_NAME)
                        .put("KEY_XIN_GE_PUSH_TOKEN", (String) data);
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
            }
        });
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install needs the context that super has just attached, and it runs before
        // onCreate, so classes in secondary dex files can load once onCreate starts.
        MultiDex.install(this);
    }

    /**
     * 初始化路由配置
     */
    public final void initRouter() {
        // ARouter finds the generated route tables by scanning the APK's dex files, or, for an install it
        // has seen, in its cache; name them in its cache, since a JVM host has no dex files to scan.
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            Set<String> tables = new HashSet<>();
            for (String module : new String[]{"app", "commonlibs", "arouterapi"}) {
                // Each module adds one Root table name and one Providers table name, giving six
                // names for the three modules. The whole set replaces any earlier value under
                // AROUTER_SP_KEY_MAP.
                tables.add(Consts.ROUTE_ROOT_PAKCAGE + "." + Consts.SDK_NAME + Consts.SEPARATOR + "Root" + Consts.SEPARATOR + module);
                tables.add(Consts.ROUTE_ROOT_PAKCAGE + "." + Consts.SDK_NAME + Consts.SEPARATOR + "Providers" + Consts.SEPARATOR + module);
            }
            // The installed versionName and versionCode are stored next to the set in the same
            // preferences, which is what marks this install as one already seen.
            getSharedPreferences(Consts.AROUTER_SP_CACHE_KEY, MODE_PRIVATE).edit()
                    .putStringSet(Consts.AROUTER_SP_KEY_MAP, tables)
                    .putString("LAST_VERSION_NAME", info.versionName)
                    .putInt("LAST_VERSION_CODE", info.versionCode)
                    .apply();
        } catch (PackageManager.NameNotFoundException e) {
            // If the package info can't be read, nothing is cached, and ARouter.init below still
            // runs.
            e.printStackTrace();
        }
        ARouter.init(this);
    }

    /**
     * 初始化腾讯bugly
     */
    public final void initCrashReport() {
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(this);
        strategy.setAppVersion(AppUtils.getAppVersionName());
        // The development-device flag is false here; the true passed to initCrashReport below is
        // Bugly's debug switch.
        CrashReport.setIsDevelopmentDevice(this, false);
        // The channel reported with crashes is the manifest meta-data value stored under
        // UMENG_CHANNEL.
        strategy.setAppChannel(MetaDataUtils.getMetaDataInApp("UMENG_CHANNEL"));
        CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", true, strategy);
    }

    /**
     * 初始化友盟
     */
    public final void initUmeng() {
        UMConfigure.setLogEnabled(true);
        UMConfigure.setEncryptEnabled(true);
        // No push secret is given (null). Manual page mode means screens have to report their own
        // page starts and ends rather than being tracked per activity.
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.MANUAL);
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Utils.init runs before the process check, so the utility helpers get the application in
        // every process, including the non-main ones that return on the next line.
        Utils.init(this);
        if (!ProcessUtils.isMainProcess()) {
            return;
        }
        // Everything from here down runs only in the main process, in this order.
        CrashUtils.init();

        initRouter();
        initUmeng();
        initCrashReport();
        initPush();
        ShareInstall.getInstance().init(getApplicationContext());
        FinderUtil.initialize(this);
    }
}
