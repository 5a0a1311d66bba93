package com.mirotro.secret.commonlibs.thirdparty.utilcode.util;

import android.content.Context;
import android.content.res.Resources;

public final class BarUtils {

    private BarUtils() {
    }

    /**
     * The system status bar height in pixels, 0 if the system doesn't say.
     */
    public static int getStatusBarHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id == 0 ? 0 : res.getDimensionPixelSize(id);
    }
}
