/*
 * Settings screen that shows the app version, the formatted cache size and a traffic-reminder
 * switch, and sends each row either to another screen or to a confirm dialog. onCreate sets the
 * layout, then runs setupLoginViews, bindListeners and initData in that order; bindListeners needs
 * the logoutButton that setupLoginViews assigns. Clearing the cache and logging out each go
 * through a two-button dialog, where the second button performs the action. Logout is chained: the
 * IM session is logged out first, then the account, and the screen closes afterwards.
 */
package com.mirotro.secret.activity.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.tencent.liteav.demo.play.R;
import com.mirotro.secret.commonlibs.dao.biz.LoginBiz;
import com.mirotro.secret.commonlibs.dao.https.RetrofitCallback;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.ActivityUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.AppUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.FileMangerUtil;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.ResUtil;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.ThreadUtils;
import com.mirotro.secret.commonlibs.thirdparty.view.titlelayout.SDTitleLayout;

import app.common.SettingsManager;
import app.group.helper.ImManager;
import app.base.AppRouter;
import app.base.NetworkAwareActivity;
import app.listener.DebouncedClickListener;
import feedback.ProgressHud;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;

@Route(path = "/app/setting/SettingActivity")
public class SettingActivity extends NetworkAwareActivity {


    /**
     * Assigned in setupLoginViews and visible only when logged in; bindListeners dereferences it,
     * so setupLoginViews must run first.
     */
    public TextView logoutButton;

    public final void initData() {
        TextView versionTv = findViewById(R.id.tv_setting_item_version_code);
        String versionName = AppUtils.getAppVersionName();
        // The version name is shown with a "v" prefix.
        versionTv.setText("v" + versionName);

        TextView cacheTv = findViewById(R.id.tv_setting_item_cache_size);
        FileMangerUtil instance = FileMangerUtil.getInstance();
        String cacheSize = instance.getCacheSizeByFormat(this);
        cacheTv.setText(cacheSize);

        Switch remindTrafficSwitch = findViewById(R.id.sw_setting_item_use_traffic);
        SettingsManager manager = SettingsManager.getInstance();
        // bindListeners has already attached the change listener, so this setChecked can fire it
        // and write the same value back to SettingsManager.
        remindTrafficSwitch.setChecked(manager.isRemindUseTraffic());
    }


    public final void setupLoginViews() {
        SDTitleLayout titleLayout = findViewById(R.id.titleLayout);
        titleLayout.setTitle(getString(R.string.setting));
        logoutButton = findViewById(R.id.tv_setting_item_logout);
        // Visibility follows the login state at the time the screen is created.
        if (LoginBiz.isLogin()) {
            logoutButton.setVisibility(View.VISIBLE);
        } else {
            logoutButton.setVisibility(View.GONE);
        }
    }




    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //状态栏
        immersionBarInit();
        // The layout must be set before the view lookups that follow.
        setContentView(R.layout.activity_setting);


        // Runs before bindListeners because it assigns logoutButton.
        setupLoginViews();

        bindListeners();

        initData();
    }

    public final void bindListeners() {
        Switch remindSwitch = findViewById(R.id.sw_setting_item_use_traffic);
        remindSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each toggle saves the new state right away.
                SettingsManager.getInstance().setRemindUseTraffic(isChecked);

            }
        });

        findViewById(R.id.layout_black_list).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                AppRouter.openBlackList();
            }
        });

        findViewById(R.id.layout_support).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                AppRouter.openFeedback();
            }
        });


        findViewById(R.id.ll_setting_item_clear_cache).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                onClearCacheClick(SettingActivity.this);
            }
        });

        findViewById(R.id.tv_setting_item_version_code).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                AppRouter.openAboutUs();
            }
        });

        logoutButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                onLogoutClick(SettingActivity.this);
            }
        });
    }

    /**
     * description  显示清除缓存对话框
     **/
    public final void showClearCacheDialog() {
        NormalDialog dialog = new NormalDialog(ActivityUtils.getTopActivity());
        dialog
                .title("是否清除缓存?")
                .content("清除缓存后下次使用将会消耗流量，请谨慎操作?")
                .btnText(ResUtil.getString(com.tencent.qcloud.tim.uikit.R.string.cancel), "清除");
        dialog.show();

        // The first button only dismisses; the second clears the cache and sets the size label to
        // "0M" directly instead of measuring it again.
        dialog.setOnBtnClickL(new OnBtnClickL[]{dialog::dismiss, () -> {
            dialog.dismiss();
            FileMangerUtil.getInstance().clearAllCache(false);
            TextView cacheTv = findViewById(R.id.tv_setting_item_cache_size);
            cacheTv.setText("0M");
        }});
    }

    /**
     * description 退出登录对话框提示
     **/
    public final void showLogoutDialog() {
        NormalDialog dialog = new NormalDialog(ActivityUtils.getTopActivity());
        dialog
                .content("确定退出登录吗?")
                .isTitleShow(false)
                .btnText(ResUtil.getString(com.tencent.qcloud.tim.uikit.R.string.cancel), ResUtil.getString(R.string.confirm));
        dialog.show();

        // Confirm starts logout before dismissing, and the progress stays up until the logout
        // chain ends.
        dialog.setOnBtnClickL(new OnBtnClickL[]{dialog::dismiss, () -> {
            logout();
            dialog.dismiss();

        }});
    }

    public final void logout() {
        ProgressHud.showLoading();
        // Account logout runs only after the IM logout succeeds; an IM error only hides the
        // progress and leaves the user on this screen.
        ImManager.logout(new RetrofitCallback<Object>() {
            @Override
            public void onError(String msg) {
                super.onError(msg);
                ProgressHud.dismissProgress();
            }

            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                LoginBiz.logout(new RetrofitCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        super.onSuccess(aBoolean);
                        ProgressHud.dismissProgress();
                        // The progress is hidden first, then finish is posted through
                        // ThreadUtils.runOnUiThread with a 200L delay argument.
                        ThreadUtils.runOnUiThread(()->{
                            finish();
                        }, 200L);
                    }
                });
            }
        });
    }


    public static void onClearCacheClick(SettingActivity activity) {
        // These static helpers let the anonymous listeners reach the dialogs through an explicit
        // activity reference.
        activity.showClearCacheDialog();
    }


    public static void onLogoutClick(SettingActivity activity) {
        activity.showLogoutDialog();
    }

}
