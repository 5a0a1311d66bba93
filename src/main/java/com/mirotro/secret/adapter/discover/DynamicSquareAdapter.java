/*
 * Supplies the item_dynamic_square layout to a quick adapter of untyped items, so each row of the
 * list is inflated from that layout.
 */
package com.mirotro.secret.adapter.discover;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tencent.liteav.demo.play.R;

/**
 * 动态广场
 */
public class DynamicSquareAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {

    public DynamicSquareAdapter() {
        super(R.layout.item_dynamic_square);
    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {

    }
}
