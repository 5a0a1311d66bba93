/*
 * Caches the display's pixel width and height in static fields on first request. Zero marks a
 * value as not yet read, so after the first call each getter returns the stored size without
 * reading the display metrics again.
 */
package app.viewer;

import android.content.Context;

public class ScreenSize {
    public static int screenWidth;
    public static int screenHeight;

    public  static int getScreenHeight(Context context) {
        if (screenHeight == 0)
            screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        return screenHeight;
    }

    public static int getScreenWidth(Context context) {
        if (screenWidth == 0)
            screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        return screenWidth;
    }
}
