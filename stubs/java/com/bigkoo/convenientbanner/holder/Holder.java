// Stand-in for ConvenientBanner 2.1.x (com.bigkoo.convenientbanner): the page holder base class.
package com.bigkoo.convenientbanner.holder;

import android.view.View;

/**
 * Binds one banner page. The constructor hands the inflated page view to initView, so subclasses
 * find their child views there; updateUI is then called with the page's item.
 */
public abstract class Holder<T> {

    public final View itemView;

    public Holder(View itemView) {
        this.itemView = itemView;
        initView(itemView);
    }

    protected abstract void initView(View itemView);

    public abstract void updateUI(T data);
}
