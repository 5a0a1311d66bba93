/*
 * Binds member course rows: cover from the list cover URL, title, a member price line and the
 * struck-through original price.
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
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.ResUtil;

import app.common.PriceFormatter;

/**
 * 会员优惠课程的适配器
 */
public class CourseVipHomeAdapter extends BaseQuickAdapter<CourseModel, BaseViewHolder> {

    public CourseVipHomeAdapter() {
        super(R.layout.adapter_item_course_vip_home);
    }

    @Override
    public void convert(BaseViewHolder helper, CourseModel item) {
        TextView textView = helper.getView(R.id.tvPrice);
        TextPaint textPaint = textView.getPaint();
        textPaint.setAntiAlias(true);//抗锯齿
        // ORing keeps the paint's other flags, and reapplying it on a recycled row changes
        // nothing.
        textPaint.setFlags(textPaint.getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);//中划线

        ImageView imageView = helper.getView(R.id.ivCover);
        GlideManger.load(imageView, item.getListCoverUrl());
        String vipStr, stringBuilder = "";
        // A VIP price of exactly 0 shows "会员免费" instead of a number; any other value goes through
        // formatDiamondToYuan with the "莲子" suffix.
        vipStr = 0 == item.getVipPrice() ? stringBuilder + "会员免费" : stringBuilder + PriceFormatter.formatDiamondToYuan(item.getVipPrice()) + "莲子";
        // The point string is appended in both cases, so the free label gets it too.
        String vipPrice = vipStr + ResUtil.getString(R.string.point);

        helper.setText(R.id.tvCourseVipTitle, item.getTitle()); //课程名称

        helper.setText(R.id.tvVipPrice, vipPrice);
        String endStr = "莲子";
        helper.setText(R.id.tvPrice, PriceFormatter.formatDiamondToYuan(item.getOriginalPrice())+endStr);
    }
}
