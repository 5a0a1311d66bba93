package com.mirotro.secret.commonlibs.thirdparty.utilcode.util;

import android.app.Application;
import android.os.Build;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes each uncaught exception to a crash log before the previous handler (the system's, which
 * ends the process) gets it. Logs go to "crash/" under the app's external files directory (the
 * internal files directory when there is none), one file per crash.
 */
public final class CrashUtils {

    private static volatile boolean sInstalled;

    private CrashUtils() {
    }

    public static synchronized void init() {
        if (sInstalled) {
            return;
        }
        sInstalled = true;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                writeLog(thread, throwable);
                if (previous != null) {
                    previous.uncaughtException(thread, throwable);
                }
            }
        });
    }

    private static void writeLog(Thread thread, Throwable throwable) {
        try {
            Application app = Utils.getApp();
            File base = app.getExternalFilesDir(null);
            if (base == null) {
                base = app.getFilesDir();
            }
            File dir = new File(base, "crash");
            if (!dir.exists() && !dir.mkdirs()) {
                return;
            }
            String time = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss-SSS", Locale.US).format(new Date());
            PrintWriter out = new PrintWriter(new FileWriter(new File(dir, "crash_" + time + ".txt")));
            try {
                out.println("Time: " + time);
                out.println("App version: " + AppUtils.getAppVersionName());
                out.println("Device: " + Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE
                        + " (SDK " + Build.VERSION.SDK_INT + ")");
                out.println("Thread: " + thread.getName());
                out.println();
                throwable.printStackTrace(out);
            } finally {
                out.close();
            }
        } catch (Throwable ignored) {
            // a failing crash log must not hide the crash itself
        }
    }
}
