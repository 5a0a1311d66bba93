/*
 * Binds collected courses into rows showing a cover, a title with a serial marker, a resource
 * count, a heat value, the collection date and a purchased badge. Every value comes from the
 * model's course snapshot except the collection time, which the model holds directly.
 */
package com.mirotro.secret.adapter.study;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tencent.liteav.demo.play.R;
import com.mirotro.secret.commonlibs.dao.img.GlideManger;
import com.mirotro.secret.commonlibs.dao.model.resp.study.StudyCollectionModel;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.NumberUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.ResUtil;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.TimeUtils;

public class StudyCollectionAdapter extends BaseQuickAdapter<StudyCollectionModel, BaseViewHolder> {

    public StudyCollectionAdapter() {
        super(R.layout.adapter_item_study_collection);
    }

    @Override
    public void convert(BaseViewHolder holder, StudyCollectionModel model) {
        GlideManger.load((ImageView) holder.getView(R.id.coverIV), model.getCourseSnapshot().getListCoverUrl());
        if (model.getCourseSnapshot().isSerial()) {
            holder.setVisible(R.id.continuedUpdateTV, true);
            holder.setText(R.id.nameTV, ResUtil.getString(R.string.space_4_unit, model.getCourseSnapshot().getTitle()));
        } else {
            holder.setVisible(R.id.continuedUpdateTV, false);
            holder.setText(R.id.nameTV, model.getCourseSnapshot().getTitle());
        }
        holder.setText(R.id.descTV, model.getCourseSnapshot().getResourceCountStr());
        holder.setText(R.id.hotCountTV, NumberUtils.formatBigDecimal(model.getCourseSnapshot().getVirtualHeatValue()));
        // The creation time string is parsed to milliseconds and reformatted as yyyy-MM-dd after
        // the "收藏于" (collected on) prefix, so only the date part is shown.
        holder.setText(R.id.collectTimeTV, "收藏于" + TimeUtils.millis2String(TimeUtils.string2Millis(model.getCreationTime()), TimeUtils.getFormat("yyyy-MM-dd")));
        // In this holder, setGone(id, true) makes the view visible and false makes it GONE, so the
        // badge appears only for purchased courses.
        holder.setGone(R.id.orderedTV, model.getCourseSnapshot().isvPurchasedStatus());
    }
}
