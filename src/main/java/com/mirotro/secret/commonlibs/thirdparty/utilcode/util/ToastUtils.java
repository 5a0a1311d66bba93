/*
 * Shows toasts by posting to the main thread through ThreadUtils, which runs the task at once when
 * already on it.
 */
package com.mirotro.secret.commonlibs.thirdparty.utilcode.util;

import android.widget.Toast;

/**
 * Plain system toasts, shown on the main thread; a new toast replaces the one still showing.
 */
public final class ToastUtils {

    /**
     * Touched only inside the main-thread task, so it needs no lock; it keeps the last toast for
     * the next one to cancel.
     */
    private static Toast sToast;

    private ToastUtils() {
    }

    public static void showShort(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showShort(int resId) {
        // The resource text is read on the calling thread, before the post.
        show(Utils.getApp().getText(resId), Toast.LENGTH_SHORT);
    }

    public static void showLong(CharSequence text) {
        show(text, Toast.LENGTH_LONG);
    }

    private static void show(final CharSequence text, final int duration) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (sToast != null) {
                    sToast.cancel();
                }
                sToast = Toast.makeText(Utils.getApp(), text == null ? "null" : text, duration);
                sToast.show();
            }
        });
    }
}
