/*
 * Binds member-free course rows from the list cover URL, the title and the course's resource count
 * string, with no price shown.
 */
package com.mirotro.secret.adapter.course;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mirotro.secret.R;
import com.mirotro.secret.commonlibs.dao.img.GlideManger;
import com.mirotro.secret.commonlibs.dao.model.resp.course.CourseModel;

public class CourseVipFreeAdapter extends BaseQuickAdapter<CourseModel, BaseViewHolder> {

    public CourseVipFreeAdapter() {
        super(R.layout.adapter_item_course_free);
    }

    @Override
    public void convert(BaseViewHolder helper, CourseModel item) {
        ImageView imageView = helper.getView(R.id.ivCover);
        // Uses the list cover, while the concession and by-id adapters use the info cover.
        GlideManger.load(imageView,item.getListCoverUrl());
        helper.setText(R.id.tvCourseVipTitle,item.getTitle());
        helper.setText(R.id.tvCountText,item.getResourceCountStr());
    }
}
