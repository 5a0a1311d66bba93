package com.mirotro.secret.commonlibs.thirdparty.utilcode.util;

import android.graphics.Outline;
import android.os.Build;
import android.view.View;
import android.view.ViewOutlineProvider;

public final class ViewUtils {

    private ViewUtils() {
    }

    /**
     * Clips the view (and its children) to a rounded rectangle of that corner radius in pixels.
     * Needs Android 5.0; on older systems the view stays square.
     */
    public static void setRadius(View view, final float radius) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View v, Outline outline) {
                outline.setRoundRect(0, 0, v.getWidth(), v.getHeight(), radius);
            }
        });
        view.setClipToOutline(true);
    }
}
