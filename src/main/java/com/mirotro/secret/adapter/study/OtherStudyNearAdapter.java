/*
 * Binds another user's recorded courses into rows. Each row shows a cover, a title with a serial
 * marker, a formatted heat value and a lesson count. Tapping the row container opens the course by
 * id. Only course snapshot fields are shown; there is no progress line.
 */
package com.mirotro.secret.adapter.study;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tencent.liteav.demo.play.R;
import com.mirotro.secret.commonlibs.dao.img.GlideManger;
import com.mirotro.secret.commonlibs.dao.model.resp.course.OtherRecordCourseModel;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.NumberUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.ResUtil;

import app.base.AppRouter;
import app.listener.DebouncedClickListener;

public class OtherStudyNearAdapter extends BaseQuickAdapter<OtherRecordCourseModel, BaseViewHolder> {

    public OtherStudyNearAdapter() {
        super(R.layout.adapter_item_other_study_near);
    }
    @Override
    public void convert(BaseViewHolder helper, OtherRecordCourseModel model) {
        GlideManger.load((ImageView) helper.getView(R.id.coverIV), model.getCourseSnapshot().getListCoverUrl());
        if (model.getCourseSnapshot().isSerial()) {
            helper.setVisible(R.id.continuedUpdateTV, true);
            helper.setText(R.id.nameTV, ResUtil.getString(R.string.space_4_unit, model.getCourseSnapshot().getTitle()));
        } else {
            helper.setVisible(R.id.continuedUpdateTV, false);
            helper.setText(R.id.nameTV, model.getCourseSnapshot().getTitle());
        }
        helper.setText(R.id.hotCountTV, NumberUtils.formatBigDecimal(model.getCourseSnapshot().getVirtualHeatValue()));
        // The resource count string is followed by "课时" (lessons).
        helper.setText(R.id.descTV, model.getCourseSnapshot().getResourceCountStr() + "课时");
        ((LinearLayout) helper.getView(R.id.rl_select)).setOnClickListener(new DebouncedClickListener() {
            // The listener is set again on every convert, so the captured model is always the one
            // this row currently shows.
            @Override
            public void onDebouncedClick(View v) {
                AppRouter.openShotView2CourseById(model.getCourseId());
            }
        });
    }
}
