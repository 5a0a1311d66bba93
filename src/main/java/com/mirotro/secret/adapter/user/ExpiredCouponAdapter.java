/*
 * Renders coupons in the expired list with the same labels, title and rule text as CouponAdapter.
 * It differs in three ways: a period line replaces the countdown, collapsed rows get a separate
 * background, and there is no use-now action. The expanded state lives on each CouponModel's
 * openInfo; convert reads it once per bind, and a click on the detail row flips the model and the
 * views together.
 */
package com.mirotro.secret.adapter.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tencent.liteav.demo.play.R;
import com.mirotro.secret.commonlibs.dao.model.resp.coupon.CouponModel;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.ResUtil;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.TimeUtils;

import app.common.PriceFormatter;
import app.listener.DebouncedClickListener;

/**
 * 优惠券列表
 */
public class ExpiredCouponAdapter extends BaseQuickAdapter<CouponModel, BaseViewHolder> {


    public ExpiredCouponAdapter() {
        super(R.layout.adapter_user_coupon_down);
    }


    @Override
    public void convert(BaseViewHolder holder, final CouponModel coupon) {
        if ("SpecialCoupon".equals(coupon.getType())) {
            holder.setText(R.id.spical_tv, "专用券");
        } else {
            holder.setText(R.id.spical_tv, "通用券");
        }
        holder.setText(R.id.price_tv, PriceFormatter.formatDiamondToYuan(coupon.getDiscountedPrice()));
        // Both branches make the source label visible; only the text depends on "Sys".
        if ("Sys".equals(coupon.getSourceType())) {
            holder.setVisible(R.id.continuedUpdateTV, true);
            holder.setText(R.id.continuedUpdateTV, "·官方");
        } else {
            holder.setVisible(R.id.continuedUpdateTV, true);
            holder.setText(R.id.continuedUpdateTV, "·达人");
        }
        // The period runs from the creation timestamp, formatted as yyyy.MM.dd, to the effective
        // time string, which is shown unformatted.
        holder.setText(R.id.time_tv, TimeUtils.millis2String(coupon.getvCreationTimeStamp(), TimeUtils.getFormat("yyyy.MM.dd")) + "-" + coupon.getEffectiveTime());
        // Naming follows CouponAdapter: general "Sys" coupons by threshold, any other coupon by
        // course title.
        if(!"SpecialCoupon".equals(coupon.getType()) && "Sys".equals(coupon.getSourceType()) && coupon.getThreshold() == 0){
            holder.setText(R.id.nameTV,ResUtil.getString(R.string.space_3_unit,"星桥全品类-无门槛"));
        }else if(!"SpecialCoupon".equals(coupon.getType()) && "Sys".equals(coupon.getSourceType()) && coupon.getThreshold() > 0){
            holder.setText(R.id.nameTV,ResUtil.getString(R.string.space_3_unit,"星桥全品类-满"+PriceFormatter.formatDiamondToYuan(coupon.getThreshold())+"莲子可用"));
        }else{
            holder.setText(R.id.nameTV,ResUtil.getString(R.string.space_3_unit,coupon.getCourseSnapshot().getTitle()));
        }

        //详情
        String rule = "";
        // "Sys" general coupons apply to any self-run course, and other cases name the snapshot's
        // course. A positive threshold appends the spend-and-discount line.
        if ("Sys".equals(coupon.getSourceType()) ) {
            if("SpecialCoupon".equals(coupon.getType())){
                rule ="仅限课程："+coupon.getCourseSnapshot().getTitle();
            }else {
                rule = "可在购买任意自营课程时使用";
            }
        } else {
            rule ="仅限课程："+coupon.getCourseSnapshot().getTitle() ;
        }
        if(coupon.getThreshold()>0){
            rule += "\n折扣说明：消费大于等于" + PriceFormatter.formatDiamondToYuan(coupon.getThreshold()) + "莲子可享受满减" + PriceFormatter.formatDiamondToYuan(coupon.getDiscountedPrice()) + "莲子";
        }
        holder.setText(R.id.tvDetail,rule);
        RelativeLayout couponLayout = holder.getView(R.id.contentLayout);
        ImageView infoIV = holder.getView(R.id.detailIV);
        RelativeLayout infoLayout = holder.getView(R.id.detailLayout);
        // Read once per bind, so informText, the background and the icon all restore the model's
        // state on a recycled row. Collapsed rows use bg_ex_coupon rather than CouponAdapter's
        // bg_coupon.
        boolean open = coupon.isOpenInfo();
        holder.setGone(R.id.informText, open);
        couponLayout.setBackgroundResource(open ? R.mipmap.bg_coupon_white : R.mipmap.bg_ex_coupon);
        infoIV.setVisibility(open ? View.VISIBLE : View.GONE);
        // Recreated on each bind to capture the current coupon and holder. The click changes the
        // model and the views directly without a notify call. The collapsed background stays
        // bg_ex_coupon to match the bind above.
        infoLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                if (coupon.isOpenInfo()) {
                    //隐藏
                    holder.setGone(R.id.informText, false);
                    coupon.setOpenInfo(false);
                    couponLayout.setBackgroundResource(R.mipmap.bg_ex_coupon);
                    infoIV.setVisibility(View.GONE);
                } else {
                    //显示
                    holder.setGone(R.id.informText, true);
                    coupon.setOpenInfo(true);
                    couponLayout.setBackgroundResource(R.mipmap.bg_coupon_white);
                    infoIV.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
