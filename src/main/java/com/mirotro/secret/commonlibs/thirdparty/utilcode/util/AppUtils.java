/*
 * Reads facts about the running app through the Application that Utils.getApp() returns and its
 * package manager. getAppName answers "" when any exception is thrown, getAppVersionName answers
 * "" when the package lookup fails, and isAppInstalled answers false instead of throwing.
 */
package com.mirotro.secret.commonlibs.thirdparty.utilcode.util;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public final class AppUtils {

    private AppUtils() {
    }

    public static String getAppPackageName() {
        return Utils.getApp().getPackageName();
    }

    /**
     * The app's label, "" if it can't be read.
     */
    public static String getAppName() {
        Application app = Utils.getApp();
        try {
            ApplicationInfo info = app.getApplicationInfo();
            CharSequence label = app.getPackageManager().getApplicationLabel(info);
            return label == null ? "" : label.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The manifest's versionName, "" if it has none.
     */
    public static String getAppVersionName() {
        Application app = Utils.getApp();
        try {
            // Flags 0 asks for no extra package data, since only versionName is read.
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static boolean isAppInstalled(String packageName) {
        if (packageName == null || packageName.length() == 0) {
            return false;
        }
        try {
            // The returned info is discarded; the answer rests only on whether this lookup throws
            // NameNotFoundException.
            Utils.getApp().getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
