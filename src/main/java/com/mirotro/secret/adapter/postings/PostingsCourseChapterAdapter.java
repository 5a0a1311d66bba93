/*
 * Lists course chapters as numbered titles, with no click handling.
 */
package com.mirotro.secret.adapter.postings;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mirotro.secret.R;
import com.mirotro.secret.commonlibs.dao.model.resp.course.CourseChapterModel;

public class PostingsCourseChapterAdapter extends BaseQuickAdapter<CourseChapterModel, BaseViewHolder> {

    public PostingsCourseChapterAdapter() {
        super(R.layout.adapter_item_postings_course_chapter);
    }

    @Override
    public void convert(BaseViewHolder holder, CourseChapterModel model) {
        // Numbering starts at one from the layout position, so the row at position 0 reads "1. "
        // followed by the title.
        holder.setText(R.id.tvChapterTitle, (holder.getLayoutPosition() + 1) + ". " + model.getTitle());
    }
}
