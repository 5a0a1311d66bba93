// Stand-in for AndroidPicker 1.5.x (cn.qqtheme.framework.util.ConvertUtils): unit conversion.
package cn.qqtheme.framework.util;

import android.content.Context;

public class ConvertUtils {

    /** Density-independent pixels to pixels, rounded. */
    public static int toPx(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
