package com.mirotro.secret.commonlibs.thirdparty.utilcode.util;

public final class SizeUtils {

    private SizeUtils() {
    }

    /**
     * dp to pixels at the app's display density, rounded to the nearest pixel (halves away from
     * zero), e.g. 15 dp at density 3 is 45 px.
     */
    public static int dp2px(float dpValue) {
        float density = Utils.getApp().getResources().getDisplayMetrics().density;
        float px = dpValue * density;
        return (int) (px >= 0 ? px + 0.5f : px - 0.5f);
    }
}
