package com.mirotro.secret.commonlibs.thirdparty.utilcode.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Holds the application and tracks its activities. {@link #init(Application)} is called once from
 * BaseApplication.onCreate; it registers the lifecycle callbacks that feed {@link ActivityUtils}'s
 * stack and the foreground count.
 */
public final class Utils {

    private static Application sApp;
    private static int sStartedCount;

    private static final Application.ActivityLifecycleCallbacks CALLBACKS = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            ActivityUtils.moveToTop(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            sStartedCount++;
        }

        @Override
        public void onActivityResumed(Activity activity) {
            ActivityUtils.moveToTop(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (sStartedCount > 0) {
                sStartedCount--;
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            ActivityUtils.remove(activity);
        }
    };

    private Utils() {
    }

    /**
     * A second call with the same application does nothing. A call with another application (a new
     * process, or a new test) starts over with an empty activity stack.
     */
    public static synchronized void init(Application app) {
        if (app == null || app == sApp) {
            return;
        }
        if (sApp != null) {
            sApp.unregisterActivityLifecycleCallbacks(CALLBACKS);
        }
        sApp = app;
        sStartedCount = 0;
        ActivityUtils.clear();
        app.registerActivityLifecycleCallbacks(CALLBACKS);
    }

    /**
     * The application given to init. Before init, the process's current application is looked up
     * and init is done with it; null only if there is none.
     */
    public static Application getApp() {
        if (sApp == null) {
            Application current = currentApplication();
            if (current != null) {
                init(current);
            }
        }
        return sApp;
    }

    /**
     * True while at least one activity of the app is started (visible).
     */
    public static boolean isAppForeground() {
        return sStartedCount > 0;
    }

    private static Application currentApplication() {
        try {
            Object app = Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication")
                    .invoke(null);
            return app instanceof Application ? (Application) app : null;
        } catch (Throwable e) {
            return null;
        }
    }
}
