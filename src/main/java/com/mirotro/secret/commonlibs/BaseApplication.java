package com.mirotro.secret.commonlibs;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import com.alibaba.android.arouter.launcher.ARouter;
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

public class BaseApplication extends Application {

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
                String desc = "注册失败，错误码：" + errCode + ",错误信息：" + msg;
            }
        });
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    /**
     * 初始化路由配置
     */
    public final void initRouter() {
        ARouter.init(this);
    }

    /**
     * 初始化腾讯bugly
     */
    public final void initCrashReport() {
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(this);
        strategy.setAppVersion(AppUtils.getAppVersionName());
        CrashReport.setIsDevelopmentDevice(this, false);
        strategy.setAppChannel(MetaDataUtils.getMetaDataInApp("UMENG_CHANNEL"));
        CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", true, strategy);
    }

    /**
     * 初始化友盟
     */
    public final void initUmeng() {
        UMConfigure.setLogEnabled(true);
        UMConfigure.setEncryptEnabled(true);
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.MANUAL);
    }


    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
        if (!ProcessUtils.isMainProcess()) {
            return;
        }
        CrashUtils.init();

        initRouter();
        initUmeng();
        initCrashReport();
        initPush();
        e.m.a.a.a.f().a(getApplicationContext());
        FinderUtil.initialize(this);
    }
}
