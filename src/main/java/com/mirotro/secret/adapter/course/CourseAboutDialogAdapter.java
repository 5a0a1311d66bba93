/*
 * Shows a list of image strings, each loaded into the row's iv_about view through
 * GlideManger.loadResource.
 */
package com.mirotro.secret.adapter.course;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tencent.liteav.demo.play.R;
import com.mirotro.secret.commonlibs.dao.img.GlideManger;

public class CourseAboutDialogAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * No data is passed, so the list starts empty until items are set or added.
     */
    public CourseAboutDialogAdapter( ) {
        super(R.layout.about_item_view);

    }

    @Override
    public void convert(BaseViewHolder helper, String item) {
        ImageView imageView = helper.getView(R.id.iv_about);
        GlideManger.loadResource(imageView, item);
    }
}
