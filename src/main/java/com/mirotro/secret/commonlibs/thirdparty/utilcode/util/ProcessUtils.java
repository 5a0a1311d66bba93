/*
 * Tells whether the code runs in the app's main process by comparing the current process name with
 * the package name. The name comes from the running process list, matched by this process id, with
 * Application.getProcessName as a fallback on Android P and later.
 */
package com.mirotro.secret.commonlibs.thirdparty.utilcode.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

import java.util.List;

public final class ProcessUtils {

    private ProcessUtils() {
    }

    /**
     * True in the app's main process (the one named after the package). When the process name
     * can't be found, the process counts as the main one.
     */
    public static boolean isMainProcess() {
        Application app = Utils.getApp();
        String name = currentProcessName(app);
        return name == null || name.length() == 0 || name.equals(app.getPackageName());
    }

    private static String currentProcessName(Application app) {
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
            if (processes != null) {
                int pid = Process.myPid();
                for (ActivityManager.RunningAppProcessInfo info : processes) {
                    if (info.pid == pid) {
                        return info.processName;
                    }
                }
            }
        }
        // Reached when the activity manager, its list or this pid's entry is missing; below P
        // nothing else is tried and null is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        return null;
    }
}
