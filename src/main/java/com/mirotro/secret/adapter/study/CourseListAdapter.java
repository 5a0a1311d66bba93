/*
 * Binds course chapters into list rows. Each row shows a numbered title, a formatted duration, a
 * play count, a preview marker and a tag. The row whose id equals selectedId gets the accent
 * colour. Callers move the highlight through setSelectedId, which redraws every row, and the
 * numbering depends on the sourceActivity string given at construction.
 */
package com.mirotro.secret.adapter.study;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.wang.avi.R;
import com.mirotro.secret.commonlibs.dao.model.resp.course.CourseChapterModel;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.FormatNumUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.FormatTimeUtils;

public class CourseListAdapter extends BaseQuickAdapter<CourseChapterModel, BaseViewHolder> {
    /**
     * Compared as an exact string in convert; only the value "CoursePlayActivity" makes numbering
     * use the raw layout position without adding 1.
     */
    public String sourceActivity;
    /**
     * Starts at 0, so until setSelectedId is called, a chapter whose id is 0 is drawn in the
     * accent colour.
     */
    public long selectedId;

    public CourseListAdapter(String sourceActivity) {
        super(R.layout.work_list_item);
        this.sourceActivity = sourceActivity;
    }

    @Override
    public void convert(BaseViewHolder helper, CourseChapterModel model) {
        TextView tv = helper.getView(R.id.title);
        if (selectedId == model.getId()) {
            tv.setTextColor(mContext.getResources().getColor(com.tencent.liteav.demo.play.R.color.color_accent));
        } else {
            tv.setTextColor(mContext.getResources().getColor(com.tencent.liteav.demo.play.R.color.color_text));
        }
        // Example: at layout position 2 the title reads "2. Title" when sourceActivity is
        // "CoursePlayActivity" and "3. Title" otherwise.
        if ("CoursePlayActivity".equals(sourceActivity)) {
            helper.setText(R.id.title, helper.getLayoutPosition() + ". " + model.getTitle());
        } else {
            helper.setText(R.id.title, helper.getLayoutPosition() + 1 + ". " + model.getTitle());
        }
        helper.setText(R.id.duration_tv, FormatTimeUtils.formatTime(model.getMediaDurationTime()));
        helper.setText(R.id.shows_count, FormatNumUtils.numberFormat(model.getVirtualPlayCount()) + "次学习");

        // 设置预览图标记
        ImageView ivPreview = helper.getView(com.tencent.liteav.demo.play.R.id.preview_image);
        // Only the exact string "Yes" shows the preview marker; null or any other value hides it.
        if ("Yes".equals(model.getDrainageStatus())) {
            ivPreview.setVisibility(View.VISIBLE);
        } else {
            ivPreview.setVisibility(View.GONE);
        }

        // 设置标签
        TextView tvTag = helper.getView(R.id.course_tag);
        if (model.isLastPlay()) {
            tvTag.setVisibility(View.VISIBLE);
        } else {
            tvTag.setVisibility(View.GONE);
        }

        // This check runs after the last-play check on the same view, so its result is the
        // visibility the tag keeps.
        if (model.isHasHostory()) {
            tvTag.setVisibility(View.VISIBLE);
        } else {
            tvTag.setVisibility(View.GONE);
        }
    }

    /**
     * notifyDataSetChanged rebinds every row, so both the previously selected title and the new
     * one repaint.
     */
    public void setSelectedId(long selectedId) {
        this.selectedId = selectedId;
        notifyDataSetChanged();
    }
}
