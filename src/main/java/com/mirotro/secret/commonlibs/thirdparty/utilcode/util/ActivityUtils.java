package com.mirotro.secret.commonlibs.thirdparty.utilcode.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * The app's activity stack, kept by the lifecycle callbacks that {@link Utils#init} registers: an
 * activity is pushed when created, moved to the top when resumed and dropped when destroyed.
 */
public final class ActivityUtils {

    private static final LinkedList<Activity> STACK = new LinkedList<>();

    private ActivityUtils() {
    }

    static synchronized void moveToTop(Activity activity) {
        STACK.remove(activity);
        STACK.addLast(activity);
    }

    static synchronized void remove(Activity activity) {
        STACK.remove(activity);
    }

    static synchronized void clear() {
        STACK.clear();
    }

    private static synchronized List<Activity> snapshot() {
        return new ArrayList<>(STACK);
    }

    /**
     * The most recently created or resumed activity that is not finishing, or null when there is
     * none.
     */
    public static Activity getTopActivity() {
        Utils.getApp();
        List<Activity> list = snapshot();
        for (int i = list.size() - 1; i >= 0; i--) {
            Activity activity = list.get(i);
            if (!activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }

    /**
     * @param className the activity's fully qualified class name
     */
    public static boolean isActivityExistsInStack(String className) {
        for (Activity activity : snapshot()) {
            if (!activity.isFinishing() && activity.getClass().getName().equals(className)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Finishes every activity in the stack, top first.
     */
    public static void finishAllActivities() {
        List<Activity> list = snapshot();
        for (int i = list.size() - 1; i >= 0; i--) {
            list.get(i).finish();
        }
    }

    /**
     * Finishes every activity whose class is not exactly clz.
     */
    public static void finishOtherActivities(Class<? extends Activity> clz) {
        List<Activity> list = snapshot();
        for (int i = list.size() - 1; i >= 0; i--) {
            Activity activity = list.get(i);
            if (!activity.getClass().equals(clz)) {
                activity.finish();
            }
        }
    }

    /**
     * Starts from the top activity; without one, from the application in a new task.
     */
    public static void startActivity(Intent intent) {
        Activity top = getTopActivity();
        if (top != null) {
            top.startActivity(intent);
        } else {
            Context app = Utils.getApp();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            app.startActivity(intent);
        }
    }
}
