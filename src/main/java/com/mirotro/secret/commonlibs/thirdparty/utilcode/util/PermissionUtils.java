/*
 * Checks runtime permissions and the overlay and write-settings special permissions, and runs the
 * request flow for the two special ones. A request that is already granted answers at once through
 * the callback. Otherwise the callback waits in a static field and PermissionActivity starts with
 * a TYPE extra. Its onCreate opens the matching system settings screen with the type as request
 * code, or the app details screen with TYPE_SETTING_DETAIL if that screen is missing.
 * onActivityResult re-checks the permission, calls onGranted or onDenied on the waiting callback,
 * clears it and finishes. Only one pending callback per kind is held; a new request replaces the
 * old one.
 */
package com.mirotro.secret.commonlibs.thirdparty.utilcode.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;

import java.lang.reflect.Method;

/**
 * 悬浮窗与修改系统设置权限的检查和申请
 */

public final class PermissionUtils {

    /**
     * These hold the pending callback between the request method and
     * PermissionActivity.onActivityResult, which reads it and then clears it.
     */
    public static SimpleCallback sSimpleCallback4WriteSettings;
    public static SimpleCallback sSimpleCallback4DrawOverlays;

    /**
     * Returns true only if every permission is granted; an empty list returns true.
     */
    public static boolean isGranted(String... permissions) {
        for (String permission : permissions) {
            if (!isGranted(permission)) {
                return false;
            }
        }
        return true;
    }

    public static boolean isGranted(final String permission) {
        // Below API 23 there are no runtime permissions, so any permission counts as granted; the
        // check uses the application context from Utils.getApp().
        return Build.VERSION.SDK_INT < 23
                || PackageManager.PERMISSION_GRANTED == androidx.core.content.ContextCompat.checkSelfPermission(Utils.getApp(), permission);
    }

    /**
     * Return whether the drawOverlays is granted.
     *
     * @return {@code true}: yes<br>{@code false}: no
     */
    public static boolean isGrantedDrawOverlays(final Context context) {
        // Settings.canDrawOverlays exists from API 23; earlier versions ask AppOpsManager through
        // reflection.
        return Build.VERSION.SDK_INT >= 23
                ? Settings.canDrawOverlays(context)
                : hasPermissionBelowMarshmallow(context);
    }
    public static boolean isGrantedDrawOverlaysOnActivityResult(final Context context) {
        // On API 26 the result after returning from settings is tested by actually adding a
        // window, not through isGrantedDrawOverlays.
        if (Build.VERSION.SDK_INT == 26) {//8.0
            return hasPermissionForO(context);
        }
        return isGrantedDrawOverlays(context);
    }
    public static boolean hasPermissionForO(final Context context) {
        try {
            // Adds a zero-size, non-focusable, non-touchable transparent overlay and removes it at
            // once; if adding throws, as it does without the permission, or any other exception
            // occurs, the result is false.
            WindowManager mgr = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (mgr == null) return false;
            View viewToAdd = new View(context);
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                    0,
                    0,
                    Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    PixelFormat.TRANSPARENT);
            viewToAdd.setLayoutParams(params);
            mgr.addView(viewToAdd, params);
            mgr.removeView(viewToAdd);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
    public static boolean hasPermissionBelowMarshmallow(final Context context) {
        try {
            AppOpsManager manager = (AppOpsManager)
                    context.getSystemService(Context.APP_OPS_SERVICE);
            // checkOp is looked up by reflection with the arguments op, uid and package name; any
            // failure, such as a missing method, returns false.
            Method dispatchMethod = AppOpsManager.class.getMethod("checkOp", int.class, int.class, String.class);
            //    AppOpsManager.OP_SYSTEM_ALERT_WINDOW = 24;
            int mode = (int) dispatchMethod.invoke(manager, 24, Binder.getCallingUid(), context.getApplicationContext().getPackageName());
            return (AppOpsManager.MODE_ALLOWED == mode);//0是有，1是没有
        } catch (Exception ignore) {

        }
        return false;
    }
    public static void requestDrawOverlays(final Context context, final SimpleCallback callback) {
        // When the permission is already granted, report it at once and show no dialog or settings
        // page.
        if (isGrantedDrawOverlays(context)) {
            if (callback != null) callback.onGranted();
            return;
        }
        sSimpleCallback4DrawOverlays = callback;
        // The dialog and PermissionActivity both use the top activity from ActivityUtils as their
        // context.
        final NormalDialog dialog = new NormalDialog(ActivityUtils.getTopActivity());
        dialog.title("温馨提示");
        dialog.content("检测到你没有开启\"悬浮窗\"权限，可能会导致功能不能正常使用，是否开启");
        dialog.btnText("取消", "确定");
        dialog.show();
        // The listeners follow the btnText order. The first is cancel: it reports onDenied and
        // leaves the callback stored. The second opens PermissionActivity for the overlay settings
        // screen.
        dialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
                if (sSimpleCallback4DrawOverlays != null) {
                    sSimpleCallback4DrawOverlays.onDenied();
                }
            }
        },
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                        PermissionActivity.start(ActivityUtils.getTopActivity(), PermissionActivity.TYPE_DRAW_OVERLAYS);
                    }
                });
    }

    public static boolean isGrantedWriteSettings() {
        // Settings.System.canWrite exists from API 23; below it the check is skipped and true is
        // returned.
        return Build.VERSION.SDK_INT < 23 || Settings.System.canWrite(Utils.getApp());
    }
    public static void requestWriteSettings(final SimpleCallback callback) {
        if (isGrantedWriteSettings()) {
            if (callback != null) callback.onGranted();
            return;
        }
        // Unlike the overlay request, no dialog is shown; the settings flow starts directly.
        sSimpleCallback4WriteSettings = callback;
        PermissionActivity.start(ActivityUtils.getTopActivity(), PermissionActivity.TYPE_WRITE_SETTINGS);
    }


    public interface SimpleCallback {
        void onGranted();

        void onDenied();
    }

    public static boolean isIntentAvailable(final Intent intent) {
        // MATCH_DEFAULT_ONLY limits the query to activities that accept the default category,
        // which are the ones startActivity can launch; true when at least one matches.
        return Utils.getApp().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
    }
    @TargetApi(Build.VERSION_CODES.M)
    public static void startWriteSettingsActivity(final Activity activity, final int requestCode) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
        // The package: data points the settings screen at this app's own entry.
        intent.setData(Uri.parse("package:" + Utils.getApp().getPackageName()));
        // If the device has no such screen, fall back to the app details page, whose result
        // arrives as TYPE_SETTING_DETAIL instead.
        if (!isIntentAvailable(intent)) {
            launchAppDetailsSettings();
            return;
        }
        // The request code equals the type, so onActivityResult can tell the write-settings and
        // overlay flows apart.
        activity.startActivityForResult(intent, requestCode);
    }
    @TargetApi(Build.VERSION_CODES.M)
    public static void startOverlayPermissionActivity(final Activity activity, final int requestCode) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
        intent.setData(Uri.parse("package:" + Utils.getApp().getPackageName()));
        if (!isIntentAvailable(intent)) {
            launchAppDetailsSettings();
            return;
        }
        activity.startActivityForResult(intent, requestCode);
    }
    public static void launchAppDetailsSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + Utils.getApp().getPackageName()));
        if (!isIntentAvailable(intent)) return;
        // onActivityResult answers TYPE_SETTING_DETAIL by reporting to a pending write-settings or
        // overlay request, if any, and finishing.
        androidx.core.app.ActivityCompat.startActivityForResult(ActivityUtils.getTopActivity(), intent, PermissionActivity.TYPE_SETTING_DETAIL, null);
    }
    public static class PermissionActivity extends com.trello.rxlifecycle3.components.support.RxAppCompatActivity {

        public static final String TYPE = "TYPE";
        /**
         * The TYPE values double as request codes for the settings screens.
         */
        public static final int TYPE_WRITE_SETTINGS = 2;
        public static final int TYPE_DRAW_OVERLAYS = 3;
        public static final int TYPE_SETTING_DETAIL = 4;

        public static void start(final Activity activity, final int type) {
            Intent intent = new Intent(activity, PermissionActivity.class);
            // The type travels as an extra; onCreate and onActivityResult both read it and default
            // to TYPE_DRAW_OVERLAYS.
            intent.putExtra(TYPE, type);
            androidx.core.app.ActivityCompat.startActivityForResult(activity, intent, 100, null);
        }

        // 任意触摸即关闭当前页面
        @Override
        public boolean dispatchTouchEvent(MotionEvent event) {
            finish();
            // Returning true consumes the event.
            return true;
        }
        @Override
        public void onCreate(Bundle savedInstanceState) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // FLAG_NOT_TOUCHABLE lets touches pass to the windows behind, while
            // FLAG_WATCH_OUTSIDE_TOUCH still delivers an outside-touch event to this page.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                    | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
            int type = getIntent().getIntExtra(TYPE, TYPE_DRAW_OVERLAYS);
            if (type == TYPE_WRITE_SETTINGS) {
                super.onCreate(savedInstanceState);
                startWriteSettingsActivity(this, TYPE_WRITE_SETTINGS);
            }else if (type == TYPE_DRAW_OVERLAYS) {
                super.onCreate(savedInstanceState);
                startOverlayPermissionActivity(this, TYPE_DRAW_OVERLAYS);
            }
        }

        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
            // A TYPE_SETTING_DETAIL result comes from the app details fallback, so the activity's
            // own TYPE extra decides which permission it answers.
            if (requestCode == TYPE_WRITE_SETTINGS || (requestCode == TYPE_SETTING_DETAIL
                    && getIntent().getIntExtra(TYPE, TYPE_DRAW_OVERLAYS) == TYPE_WRITE_SETTINGS)) {
                if (sSimpleCallback4WriteSettings == null) return;
                if (isGrantedWriteSettings()) {
                    sSimpleCallback4WriteSettings.onGranted();
                } else {
                    sSimpleCallback4WriteSettings.onDenied();
                }
                // Clearing the callback makes a repeated result do nothing.
                sSimpleCallback4WriteSettings = null;
                finish();

            } else if (requestCode == TYPE_DRAW_OVERLAYS || (requestCode == TYPE_SETTING_DETAIL
                    && getIntent().getIntExtra(TYPE, TYPE_DRAW_OVERLAYS) == TYPE_DRAW_OVERLAYS)) {
                // 延迟 500 毫秒后再检查悬浮窗授权结果
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The check runs 500 ms later on the main thread, where onActivityResult
                        // created the Handler. If the callback was cleared in the meantime, it
                        // returns without finishing.
                        if (sSimpleCallback4DrawOverlays == null) return;
                        // Uses the add-a-window test on API 26 and the normal check on other
                        // versions, as isGrantedDrawOverlaysOnActivityResult chooses.
                        if (isGrantedDrawOverlaysOnActivityResult(PermissionActivity.this)) {
                            sSimpleCallback4DrawOverlays.onGranted();
                        } else {
                            sSimpleCallback4DrawOverlays.onDenied();
                        }
                        sSimpleCallback4DrawOverlays = null;
                        finish();
                    }
                }, 500);
            } else {
                // Any other request code just closes the page.
                finish();
            }
        }

    }
}
