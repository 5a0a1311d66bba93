package com.mirotro.secret.commonlibs.thirdparty.view.circle;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's circular image view, under its own package name; the drawing is done by the
 * de.hdodenhof CircleImageView it extends.
 */
public class CircleImageView extends de.hdodenhof.circleimageview.CircleImageView {

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
