package com.mirotro.secret.adapter.course;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mirotro.secret.commonlibs.dao.img.GlideManger;

/**
 * Each item string is loaded into the cover view by loadResource. The list starts empty.
 */
public class CourseIntroAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public CourseIntroAdapter() {
        super(2131492992);
    }

    @Override
    public void convert(BaseViewHolder helper, String item) {
        ImageView ivCover = helper.getView(2131296554);
        GlideManger.loadResource(ivCover, item);
    }
}
