// Stand-in for ConvenientBanner 2.1.x (com.bigkoo.convenientbanner): creates the holder of each page.
package com.bigkoo.convenientbanner.holder;

import android.view.View;

public interface CBViewHolderCreator {

    /** Wraps a page view inflated from {@link #getLayoutId()}. */
    Holder createHolder(View itemView);

    int getLayoutId();
}
