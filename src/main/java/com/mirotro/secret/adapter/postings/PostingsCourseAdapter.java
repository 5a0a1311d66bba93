/*
 * Shows each StudyOwnerModel as a row holding only its course snapshot's title, with no click
 * handling or other fields bound.
 */
package com.mirotro.secret.adapter.postings;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mirotro.secret.R;
import com.mirotro.secret.commonlibs.dao.model.resp.study.StudyOwnerModel;

public class PostingsCourseAdapter extends BaseQuickAdapter<StudyOwnerModel, BaseViewHolder> {

    public PostingsCourseAdapter() {
        super(R.layout.adapter_item_postings_course);
    }

    @Override
    public void convert(BaseViewHolder holder, StudyOwnerModel model) {
        holder.setText(R.id.tvCourseTitle, model.getCourseSnapshot().getTitle());
    }
}
