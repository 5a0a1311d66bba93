/*
 * Shows course intro images: each string item is handed to GlideManger.loadResource for the row's
 * coverIV view.
 */
package com.mirotro.secret.adapter.course;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mirotro.secret.R;
import com.mirotro.secret.commonlibs.dao.img.GlideManger;

public class CourseIntroAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * Starts with no items; data is supplied after construction.
     */
    public CourseIntroAdapter() {
        super(R.layout.adapter_item_course_intro);
    }

    @Override
    public void convert(BaseViewHolder helper, String item) {
        ImageView ivCover = helper.getView(R.id.coverIV);
        GlideManger.loadResource(ivCover, item);
    }
}
