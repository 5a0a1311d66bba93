/*
 * Binds locally recorded course progress into rows. Each row shows a cover, a title with a
 * serial-course marker, a progress line and the title of the last played chapter, plus a tap
 * target that opens the course player by course id. The progress line reuses
 * StudyOwnerAdapter.getTotalPlaySeconds to sum watched seconds across recorded chapters. The
 * layout and view ids are written as raw integers instead of R constants.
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

public class MyStudyNearAdapter extends BaseQuickAdapter<RecordCourseModel, BaseViewHolder> {

    public MyStudyNearAdapter() {
        super(2131493011);
    }
    @Override
    public void convert(BaseViewHolder holder, RecordCourseModel model) {
        bindCourseCover(model.getCourseId(), (ImageView) holder.getView(2131296554));
        GlideManger.load((ImageView) holder.getView(2131296554), model.getCourseSnapshot().getListCoverUrl());
        if (model.getCourseSnapshot().isSerial()) {
            // setVisible on this holder switches between VISIBLE and INVISIBLE, so the marker
            // keeps its space when hidden.
            holder.setVisible(R.id.continuedUpdateTV, true);
            holder.setText(R.id.nameTV, ResUtil.getString(R.string.space_4_unit, model.getCourseSnapshot().getTitle()));
        } else {
            holder.setVisible(R.id.continuedUpdateTV, false);
            holder.setText(R.id.nameTV, model.getCourseSnapshot().getTitle());
        }

        // convert runs again whenever a row is recycled, so the listener is replaced on each bind
        // and opens the course of the model the row currently shows.
        holder.getView(2131297116).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppRouter.openCoursePlayById(model.getCourseId());
            }
        });

        String progressStr;
        // A course with no recorded chapters shows its resource count followed by "未学" (not yet
        // studied), with no time or percentage.
        if (EmptyUtils.isEmpty(model.getDetail().getCourseItemList())) {
            progressStr = model.getCourseSnapshot().getResourceCountStr() + ResUtil.getString(R.string.space_1_unit_a) + "未学";
        } else {
            String lastLearnTimeStr = TimeUtils.getFriendlyTimeSpanInDaysByNow(model.getDetail().getLastRecordTime());
            // 连载课程
            if (model.getCourseSnapshot().isSerial()) {
                progressStr = model.getCourseSnapshot().getResourceCountStr() + ResUtil.getString(R.string.space_1_unit) +lastLearnTimeStr;
            // 单课程
            } else {
                double totalLearnSeconds = StudyOwnerAdapter.getTotalPlaySeconds(model) * 1.0;
                double totalDuration = model.getCourseSnapshot().getTotalPlaybackTime();
                // The percentage is watched seconds over the larger of watched seconds and total
                // playback time, truncated to a whole number. 90 of 300 gives 30, and 400 of 300
                // caps at 100. 0 of 0 yields NaN, which the long cast turns into 0.
                progressStr = "已看" + (long) (totalLearnSeconds / (totalDuration < totalLearnSeconds ? totalLearnSeconds : totalDuration) * 100.0) + "%" + ResUtil.getString(R.string.space_1_unit) + lastLearnTimeStr;
            }
        }
        holder.setText(2131296575, progressStr);
        // With no items, or no last played chapter, the chapter line is still set to an empty
        // string, so a recycled row clears its old text.
        boolean noItems = EmptyUtils.isEmpty(model.getDetail().getCourseItemList());
        String lastChapterTitle = "";
        if (!noItems) {
            RecordCourseChapterModel lastChapter = model.getDetail().lastPlayCourseChapter();
            if (!EmptyUtils.isEmpty(lastChapter)) {
                lastChapterTitle = lastChapter.getTitle();
            }
        }
        holder.setText(2131297050, lastChapterTitle);

    }

    public final void bindCourseCover(long courseId, ImageView ivCover) {

    }
}
