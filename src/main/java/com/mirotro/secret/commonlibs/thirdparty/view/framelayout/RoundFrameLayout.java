/*
 * Rounds its corners by passing a radius read from the round attribute, 5 dp by default, to
 * ViewUtils.setRadius once during construction.
 */
package com.mirotro.secret.commonlibs.thirdparty.view.framelayout;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.mirotro.secret.commonlibs.R;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.ViewUtils;

public class RoundFrameLayout extends FrameLayout {

    public RoundFrameLayout(Context context) {
        this(context, null);
    }

    public RoundFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RoundFrameLayout,
                defStyleAttr, 0);
        final int radius = ta.getDimensionPixelSize(R.styleable.RoundFrameLayout_round, dpToPx(5));
        ta.recycle();

        ViewUtils.setRadius(this, radius);
    }

    public int dpToPx(final float dpValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        // Rounds to the nearest pixel using the system density: at 2.75, 5 dp gives 13.75 + 0.5 =
        // 14.25, so 14 px.
        return (int) (dpValue * scale + 0.5f);
    }

}
