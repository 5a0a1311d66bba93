package com.mirotro.secret.adapter.course;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mirotro.secret.commonlibs.dao.img.GlideManger;
import com.mirotro.secret.commonlibs.dao.model.resp.course.CourseModel;

/**
 * Uses the list cover URL rather than the info cover. Shows the title and the resource count
 * string as given.
 */
public class CourseVipFreeAdapter extends BaseQuickAdapter<CourseModel, BaseViewHolder> {

    public CourseVipFreeAdapter() {
        super(2131492991);
    }

    @Override
    public void convert(BaseViewHolder helper, CourseModel item) {
        ImageView imageView = helper.getView(2131296805);
        GlideManger.load(imageView,item.getListCoverUrl());
        helper.setText(2131297445,item.getTitle());
        helper.setText(2131297442,item.getResourceCountStr());
    }
}
