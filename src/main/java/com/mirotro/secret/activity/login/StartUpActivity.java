/*
 * Launch screen that requests storage and phone-state permissions and opens the main home only
 * when the request succeeds. On denial it shows a toast and opens the app's system settings page.
 * A later activity result with request code 4 runs the request again.
 */
package com.mirotro.secret.activity.login;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;

import com.mirotro.secret.R;
import com.mirotro.secret.commonlibs.dao.https.rxjava.SchedulerTransformer;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.PermissionUtils;

import app.base.AppRouter;
import app.base.NetworkAwareActivity;
import feedback.ToastHelper;

import com.tbruyelle.rxpermissions2.RxPermissions;

/**
 * 功能描述: 应用启动页面，申请权限
 */
public class StartUpActivity extends NetworkAwareActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        immersionBarInit();
        setContentView(R.layout.activity_start_up);
        requestPermissions();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (4 == requestCode) {
            requestPermissions();
        }
    }

    /**
     * 申请权限
     */
    public final void requestPermissions(){
        // RxPermissions emits a single true only when all three permissions are granted, so one
        // denial sends the user to settings.
        new RxPermissions(this)
                .request(
                        Manifest.permission.READ_EXTERNAL_STORAGE
                        , Manifest.permission.WRITE_EXTERNAL_STORAGE
                        , Manifest.permission.READ_PHONE_STATE
                ).compose(SchedulerTransformer.compose(this))
                .subscribe(granted -> {
                    if (granted) {
                        goToMain();
                    } else {
                        ToastHelper.showInfo("权限获取失败,不能正常使用应用");
                        PermissionUtils.launchAppDetailsSettings();
                    }
                });
    }

    /**
     * 跳转到首页
     */
    public final void goToMain(){
        AppRouter.openMainHome();
        // Finishing closes the launch screen, so pressing back from the home page does not return
        // here.
        finish();
    }
}
