/*
 * Binds the user's own courses and fills in their local play records after the data arrives.
 * addData and setNewData first hand the data to the base adapter, then query CourseRecordBiz by
 * the collected course ids. The callback attaches each matching record to its model and refreshes
 * only the affected rows. convert then derives the progress line and the chapter title from the
 * attached record; while a model has none, both stay empty strings. getTotalPlaySeconds is static
 * and is also used by the near-study adapters.
 */
package com.mirotro.secret.adapter.study;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tencent.liteav.demo.play.R;
import com.mirotro.secret.commonlibs.dao.biz.CourseRecordBiz;
import com.mirotro.secret.commonlibs.dao.db.entity.recordcourse.RecordCourseChapterModel;
import com.mirotro.secret.commonlibs.dao.db.entity.recordcourse.RecordCourseModel;
import com.mirotro.secret.commonlibs.dao.img.GlideManger;
import com.mirotro.secret.commonlibs.dao.model.resp.study.StudyOwnerModel;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.EmptyUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.ResUtil;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.TimeUtils;

import app.base.AppRouter;
import app.listener.ResultCallback;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class StudyOwnerAdapter extends BaseQuickAdapter<StudyOwnerModel, BaseViewHolder> {

    public StudyOwnerAdapter() {
        super(R.layout.adapter_item_study_owner);
    }

    @Override
    public void convert(BaseViewHolder holder, StudyOwnerModel model) {
        GlideManger.load((ImageView) holder.getView(R.id.coverIV), model.getCourseSnapshot().getListCoverUrl());
        if (model.getCourseSnapshot().isSerial()) {
            holder.setVisible(R.id.continuedUpdateTV, true);
            holder.setText(R.id.nameTV, ResUtil.getString(R.string.space_4_unit, model.getCourseSnapshot().getTitle()));
        } else {
            holder.setVisible(R.id.continuedUpdateTV, false);
            holder.setText(R.id.nameTV, model.getCourseSnapshot().getTitle());
        }
        // Rebound on each convert, so the button opens the course this row currently shows.
        holder.getView(R.id.playBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppRouter.openCoursePlayById(model.getCourseId());
            }
        });
        String progressStr = "";
        String lastCourseItemTitle = "";

        RecordCourseModel RecordCourseSnapshot = model.getRecordCourseSnapshot();
        // Without an attached record, both progress and chapter text stay as the empty strings set
        // above.
        if (!EmptyUtils.isEmpty(RecordCourseSnapshot)) {
            // A record with no chapter entries counts as unstarted and shows the resource count
            // plus "未学".
            if (EmptyUtils.isEmpty(RecordCourseSnapshot.getDetail().getCourseItemList())) {
                progressStr = model.getCourseSnapshot().getResourceCountStr() + ResUtil.getString(R.string.space_1_unit_a) + "未学";
            } else {
                String lastLearnTimeStr = TimeUtils.getFriendlyTimeSpanInDaysByNow(RecordCourseSnapshot.getDetail().getLastRecordTime());
                // 连载课程
                if (model.getCourseSnapshot().isSerial()) {
                    progressStr = model.getCourseSnapshot().getResourceCountStr() + ResUtil.getString(R.string.space_1_unit) + lastLearnTimeStr;
                // 单课程
                } else {
                    double totalLearnSeconds = getTotalPlaySeconds(RecordCourseSnapshot) * 1.0;
                    double totalDuration = model.getCourseSnapshot().getTotalPlaybackTime();
                    // The percentage is watched / max(watched, total) × 100, truncated. 45 of 180
                    // seconds gives 25, watching past the total caps at 100, and 0 of 0 is NaN,
                    // which casts to 0.
                    progressStr = "已看" + (long) (totalLearnSeconds / (totalDuration < totalLearnSeconds ? totalLearnSeconds : totalDuration) * 100.0) + "%" + ResUtil.getString(R.string.space_1_unit) + lastLearnTimeStr;
                }
            }
            // The chapter line falls back to the first course item's title when nothing was
            // played, or when chapters exist but there is no last played one. A missing first item
            // or title leaves the line empty.
            if (EmptyUtils.isEmpty(RecordCourseSnapshot.getDetail().getCourseItemList())) {
                if (!EmptyUtils.isEmpty(model.getFirstCourseItemSnapshot()) && !EmptyUtils.isEmpty(model.getFirstCourseItemSnapshot().getTitle())) {
                    lastCourseItemTitle = model.getFirstCourseItemSnapshot().getTitle();
                }
            } else {
                RecordCourseChapterModel courseChapterModel = RecordCourseSnapshot.getDetail().lastPlayCourseChapter();
                if (EmptyUtils.isEmpty(courseChapterModel)) {
                    if (EmptyUtils.isNotEmpty(model.getFirstCourseItemSnapshot()) && EmptyUtils.isNotEmpty(model.getFirstCourseItemSnapshot().getTitle())) {
                        lastCourseItemTitle = model.getFirstCourseItemSnapshot().getTitle();
                    }
                } else {
                    lastCourseItemTitle = courseChapterModel.getTitle();
                }
            }
        }
        holder.setText(R.id.descTV, progressStr);
        holder.setText(R.id.nameChapterTV, lastCourseItemTitle);
    }

    /**
     * super.addData runs first, so getData() already holds the new items when the start position
     * is computed; null or empty input then returns before any query.
     */
    @Override
    public void addData(Collection<? extends StudyOwnerModel> newData) {
        super.addData(newData);
        if (EmptyUtils.isEmpty(newData)) return;

        int count = newData.size();
        // This is the adapter position of the first new item. With 10 old items, 5 new and 1
        // header, the size is 15 and start is 15 - 5 + 1 = 11, so rows 11 to 15 refresh.
        int start = getData().size() - count + getHeaderLayoutCount();
        // count and start are captured before the asynchronous query, so the callback refreshes
        // the range the items occupied when they were added.
        CourseRecordBiz.getInstance().queryByCourseIds(collectCourseIds(newData), new ResultCallback<List<RecordCourseModel>>() {
            @Override
            public void onResult(List<RecordCourseModel> result) {
                for (StudyOwnerModel model : newData) {
                    // Each model receives the record whose course id matches its own, looked up in
                    // the query result.
                    model.setRecordCourseSnapshot(CourseRecordBiz.getRecordCourseByCourseId(model.getCourseId(), result));
                }
                notifyItemRangeChanged(start, count);
            }
        });
    }

    /**
     * Replaces the data, then queries records for the whole new list and refreshes the range from
     * position 0 across its size; the header count is not added to that range.
     */
    @Override
    public void setNewData(List<StudyOwnerModel> newData) {
        super.setNewData(newData);
        if (EmptyUtils.isEmpty(newData)) return;

        int count = newData.size();
        CourseRecordBiz.getInstance().queryByCourseIds(collectCourseIds(newData), new ResultCallback<List<RecordCourseModel>>() {
            @Override
            public void onResult(List<RecordCourseModel> result) {
                for (StudyOwnerModel model : newData) {
                    model.setRecordCourseSnapshot(CourseRecordBiz.getRecordCourseByCourseId(model.getCourseId(), result));
                }
                notifyItemRangeChanged(0, count);
            }
        });
    }

    /**
     * Returns the course ids in the order the items were given; duplicates are kept.
     */
    public List<Long> collectCourseIds(Collection<? extends StudyOwnerModel> items) {
        List<Long> courseIds = new ArrayList<>();
        for (StudyOwnerModel model : items) {
            courseIds.add(model.getCourseId());
        }
        return courseIds;
    }

    /**
     * Sums the getLastPlaySeconds values of every recorded chapter, so 30 + 45 + 0 gives 75, and
     * an empty chapter list returns 0. The record and its detail are dereferenced directly, so
     * both must be non-null.
     */
    public static long getTotalPlaySeconds(RecordCourseModel RecordCourseSnapshot) {
        long result = 0;
        if (EmptyUtils.isEmpty(RecordCourseSnapshot.getDetail().getCourseItemList())) {
            return result;
        }
        for (RecordCourseChapterModel courseItem : RecordCourseSnapshot.getDetail().getCourseItemList()) {
            result += courseItem.getLastPlaySeconds();
        }
        return result;
    }
}
