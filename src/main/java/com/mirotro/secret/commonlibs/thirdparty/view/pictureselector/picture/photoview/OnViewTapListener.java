package com.mirotro.secret.commonlibs.thirdparty.view.pictureselector.picture.photoview;

import android.view.View;

/**
 * Single tap on a view driven by a PhotoViewAttacher.
 */
public interface OnViewTapListener {
    /**
     * @param view the image view
     * @param x    tap position in the view, px
     * @param y    tap position in the view, px
     */
    void onViewTap(View view, float x, float y);
}
