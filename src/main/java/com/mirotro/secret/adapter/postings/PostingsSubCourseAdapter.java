/*
 * Binds each course linked to a post into a row with the course title and a numbered label from
 * its first chapter. Taps on the row go to the listener set through setOnCourseClickListener,
 * which is read at tap time, so it can be set before or after binding.
 */
package com.mirotro.secret.adapter.postings;

import android.view.View;
import android.widget.TextView;

import app.listener.DebouncedClickListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mirotro.secret.R;
import com.mirotro.secret.commonlibs.dao.db.entity.recordcourse.RecordCourseChapterModel;
import com.mirotro.secret.commonlibs.dao.db.entity.recordcourse.RecordCourseModel;

/**
 * 帖子关联课程
 */
public class PostingsSubCourseAdapter extends BaseQuickAdapter<RecordCourseModel, BaseViewHolder> {
    public OnCourseClickListener courseClickListener;

    public PostingsSubCourseAdapter() {
        super(R.layout.item_layout_postings_sub_course);
    }

    public void setOnCourseClickListener(OnCourseClickListener courseClickListener) {
        this.courseClickListener = courseClickListener;
    }

    @Override
    public void convert(BaseViewHolder helper, RecordCourseModel course) {
        TextView courseNameTV = helper.getView(R.id.courseNameTV);
        TextView episodeNameTV = helper.getView(R.id.episodeNameTV);
        courseNameTV.setText(course.getCourseSnapshot().getTitle());
        // Every bind makes the title visible, so a recycled row never keeps a hidden state.
        courseNameTV.setVisibility(View.VISIBLE);
        // A course counts as having chapters only when its detail, its item list and at least one
        // entry all exist. This check guards both the label below and the click handler.
        boolean isChapterAvailable = course.getDetail() != null &&
                course.getDetail().getCourseItemList() != null &&
                course.getDetail().getCourseItemList().size() > 0;
        if (isChapterAvailable) {
            // The number is the row position plus one, not a chapter index: the first row, whose
            // first chapter is titled Intro, shows 1.Intro.
            episodeNameTV.setText((helper.getLayoutPosition() + 1) + "." + course.getDetail().getCourseItemList().get(0).getTitle());
        } else {
            episodeNameTV.setText("");
        }
        helper.getView(R.id.container).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                // Taps on rows without chapters, or with no listener set, do nothing, and only the
                // first chapter is passed on.
                if (isChapterAvailable) {
                    if (courseClickListener != null) {
                        courseClickListener.onCourseClick(course.getDetail().getCourseItemList().get(0));
                    }
                }
            }
        });

    }

    public interface OnCourseClickListener {
        void onCourseClick(RecordCourseChapterModel courseChapterModel);
    }
}
