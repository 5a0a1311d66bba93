/*
 * Shows course synopsis images: each DiscoverBannerModel contributes only its image URL, which
 * GlideManger.loadResource loads into the row's image view; no other banner fields are read.
 */
package com.mirotro.secret.adapter.course;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.wang.avi.R;
import com.mirotro.secret.commonlibs.dao.img.GlideManger;
import com.mirotro.secret.commonlibs.dao.model.resp.discover.DiscoverBannerModel;

/**
 * 课程简介
 */
public class SynopsisImageAdapter extends BaseQuickAdapter<DiscoverBannerModel, BaseViewHolder> {
    /**
     * Constructed with no items; data is set later.
     */
    public SynopsisImageAdapter() {
        super(R.layout.synopsis_item);
    }

    @Override
    public void convert(BaseViewHolder helper, DiscoverBannerModel item) {
        String cover = item.getImageUrl();
        ImageView imageView = helper.getView(R.id.image);
        GlideManger.loadResource(imageView, cover);
    }
}
