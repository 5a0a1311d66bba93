/*
 * Binds courses offered at a member discount: cover from the info cover URL, title, heat count,
 * and two prices converted by PriceFormatter.formatDiamondToYuan, the member price followed by the
 * point string and the original price struck through.
 */
package com.mirotro.secret.adapter.course;

import android.graphics.Paint;
import android.text.TextPaint;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tencent.liteav.demo.play.R;
import com.mirotro.secret.commonlibs.dao.img.GlideManger;
import com.mirotro.secret.commonlibs.dao.model.resp.course.CourseModel;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.NumberUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.ResUtil;

import app.common.PriceFormatter;

/**
 * 会员优惠的课程
 */
public class CourseVipConcessionAdapter extends BaseQuickAdapter<CourseModel, BaseViewHolder> {

    public CourseVipConcessionAdapter() {
        super(R.layout.adapter_item_course_concession);
    }

    @Override
    public void convert(BaseViewHolder helper, CourseModel item) {
        TextView textView = helper.getView(R.id.tvPrice);
        TextPaint textPaint = textView.getPaint();
        textPaint.setAntiAlias(true);//抗锯齿
        // The flag is ORed in so other paint flags stay; setting it again on a recycled row has no
        // further effect.
        textPaint.setFlags(textPaint.getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);//中划线

        ImageView imageView = helper.getView(R.id.ivCover);
        GlideManger.load(imageView, item.getInfoCoverUrl());
        helper.setText(R.id.tvCourseVipTitle, item.getTitle());//课程名称
        // Both prices carry the "莲子" suffix, but only the member price gets the point string after
        // it.
        helper.setText(R.id.tvVipPrice, PriceFormatter.formatDiamondToYuan(item.getVipPrice())+"莲子"+ ResUtil.getString(R.string.point));
        helper.setText(R.id.tvPrice, PriceFormatter.formatDiamondToYuan(item.getOriginalPrice())+"莲子");
        helper.setText(R.id.hotCountTV, NumberUtils.formatBigDecimal(item.getVirtualHeatValue()));
    }
}
