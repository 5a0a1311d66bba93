/*
 * Binds locally recorded course progress into a list that can be collapsed to its first two rows
 * or expanded to show every row. Each row shows a cover, a title with a serial marker, a progress
 * line, the last played chapter title and a play button that opens the course player by id.
 * setExpanded changes the expanded flag and redraws, and getItemCount reads that flag on every
 * layout pass. Watched seconds come from StudyOwnerAdapter.getTotalPlaySeconds.
 */
package com.mirotro.secret.adapter.study;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tencent.liteav.demo.play.R;
import com.mirotro.secret.commonlibs.dao.db.entity.recordcourse.RecordCourseChapterModel;
import com.mirotro.secret.commonlibs.dao.db.entity.recordcourse.RecordCourseModel;
import com.mirotro.secret.commonlibs.dao.img.GlideManger;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.EmptyUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.ResUtil;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.TimeUtils;

import app.base.AppRouter;

public class StudyNearAdapter extends BaseQuickAdapter<RecordCourseModel, BaseViewHolder> {
    /**
     * Starts false, so a fresh adapter shows at most two rows until setExpanded(true) is called.
     */
    public boolean expanded = false;

    public StudyNearAdapter() {
        super(R.layout.adapter_item_study_near);
    }
    @Override
    public void convert(BaseViewHolder holder, RecordCourseModel model) {
        bindCourseCover(model.getCourseId(), (ImageView) holder.getView(R.id.coverIV));
        GlideManger.load((ImageView) holder.getView(R.id.coverIV), model.getCourseSnapshot().getListCoverUrl());
        if (model.getCourseSnapshot().isSerial()) {
            holder.setVisible(R.id.continuedUpdateTV, true);
            holder.setText(R.id.nameTV, ResUtil.getString(R.string.space_4_unit, model.getCourseSnapshot().getTitle()));
        } else {
            holder.setVisible(R.id.continuedUpdateTV, false);
            holder.setText(R.id.nameTV, model.getCourseSnapshot().getTitle());
        }

        // Rebound on every convert, so a recycled row opens the course it currently shows.
        holder.getView(R.id.playBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppRouter.openCoursePlayById(model.getCourseId());
            }
        });

        String progressStr;
        // An empty chapter record list shows the resource count with "未学" (not yet studied)
        // instead of a time or percentage.
        if (EmptyUtils.isEmpty(model.getDetail().getCourseItemList())) {
            progressStr = model.getCourseSnapshot().getResourceCountStr() + ResUtil.getString(R.string.space_1_unit_a) + "未学";
        } else {
            String lastLearnTimeStr = TimeUtils.getFriendlyTimeSpanInDaysByNow(model.getDetail().getLastRecordTime());
            // 连载课程
            if (model.getCourseSnapshot().isSerial()) {
                // Serial courses show the count and the friendly time since the last record, with
                // no percentage.
                progressStr = model.getCourseSnapshot().getResourceCountStr() + ResUtil.getString(R.string.space_1_unit) +lastLearnTimeStr;
            // 单课程
            } else {
                double totalLearnSeconds = StudyOwnerAdapter.getTotalPlaySeconds(model) * 1.0;
                double totalDuration = model.getCourseSnapshot().getTotalPlaybackTime();
                // Dividing by the larger of watched seconds and total playback time keeps the
                // value at or below 100. 150 of 600 seconds gives 25, and 700 of 600 gives 100.
                // When both are 0, the NaN result casts to 0.
                progressStr = "已看" + (long) (totalLearnSeconds / (totalDuration < totalLearnSeconds ? totalLearnSeconds : totalDuration) * 100.0) + "%" + ResUtil.getString(R.string.space_1_unit) + lastLearnTimeStr;
            }
        }
        holder.setText(R.id.descTV, progressStr);
        boolean noItems = EmptyUtils.isEmpty(model.getDetail().getCourseItemList());
        String lastChapterTitle = "";
        // An empty string is still set when there is no history, so recycled rows do not keep a
        // previous chapter title.
        if (!noItems) {
            RecordCourseChapterModel lastChapter = model.getDetail().lastPlayCourseChapter();
            if (!EmptyUtils.isEmpty(lastChapter)) {
                lastChapterTitle = lastChapter.getTitle();
            }
        }
        holder.setText(R.id.nameChapterTV, lastChapterTitle);

    }

    public final void bindCourseCover(long courseId, ImageView ivCover) {

    }

    @Override
    public int getItemCount() {
        // Collapsed, the count is at most 2 and only the first two rows bind. Expanded, it
        // follows the data size.
        if (expanded) {
            return super.getItemCount();
        } else {
            return Math.min(2, super.getItemCount());
        }
    }

    /**
     * The redraw is needed because getItemCount changes with the flag; for example, going from 2
     * visible rows to 7 only appears after notifyDataSetChanged.
     */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        notifyDataSetChanged();
    }
}
