/*
 * Renders a user's coupons: type and source labels, face value, a countdown or expiry date, a
 * title, and an expandable rule text. The expanded state is kept on each CouponModel through
 * openInfo, so convert restores it on rebind, and a click on the detail row flips both the model
 * and the views in place. The info icon and the use-now button both call handleCoupon, which opens
 * the coupon's course for special coupons and posts a finish event for all others.
 */
package com.mirotro.secret.adapter.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tencent.liteav.demo.play.R;
import com.mirotro.secret.commonlibs.dao.model.common.MessageEvent;
import com.mirotro.secret.commonlibs.dao.model.resp.coupon.CouponModel;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.ResUtil;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.TimeUtils;

import app.common.PriceFormatter;
import app.listener.DebouncedClickListener;
import app.base.AppRouter;

import org.greenrobot.eventbus.EventBus;

/**
 * 优惠券列表
 */
public class CouponAdapter extends BaseQuickAdapter<CouponModel, BaseViewHolder> {

    public CouponAdapter() {
        super(R.layout.adapter_user_coupon);
    }

    @Override
    public void convert(BaseViewHolder holder, final CouponModel coupon) {
        // Any type other than exactly "SpecialCoupon", including null, is labelled as a general
        // coupon.
        if ("SpecialCoupon".equals(coupon.getType())) {
            holder.setText(R.id.spical_tv, "专用券");
        } else {
            holder.setText(R.id.spical_tv, "通用券");
        }
        holder.setText(R.id.price_tv, PriceFormatter.formatDiamondToYuan(coupon.getDiscountedPrice()));
        // Both branches make the source label visible, so a recycled row can't keep it hidden;
        // only the text differs between "Sys" and any other source.
        if ("Sys".equals(coupon.getSourceType())) {
            holder.setVisible(R.id.continuedUpdateTV, true);
            holder.setText(R.id.continuedUpdateTV, "·官方");
        } else {
            holder.setVisible(R.id.continuedUpdateTV, true);
            holder.setText(R.id.continuedUpdateTV, "·达人");
        }
        // Milliseconds left until the coupon's effective timestamp; negative once that time has
        // passed.
        long du = coupon.getvEffectiveTimeStamp() - System.currentTimeMillis();
        // 120 * 60 * 60 * 1000 is 432,000,000 ms, which is five days and still within int range.
        // Beyond that the expiry date is shown. Inside it the largest whole unit is used: for
        // example, 5,400,000 ms left gives 0 days, then 1 hour, so the row reads "还剩1小时过期".
        if (du > 120 * 60 * 60 * 1000) {
            holder.setText(R.id.time_tv, "有效期至" + TimeUtils.millis2String(coupon.getvEffectiveTimeStamp(), TimeUtils.getFormat("yyyy.MM.dd")));
        } else {
            // Integer division truncates, so 3.5 days left reads as 3 days.
            long day = du / (1000 * 60 * 60 * 24);
            if (day > 0) {
                //天
                holder.setText(R.id.time_tv, "还剩" + day + "天过期");
            } else {
                //小时
                long hour = du / (1000 * 60 * 60);
                if (hour > 0) {
                    holder.setText(R.id.time_tv, "还剩" + hour + "小时过期");
                } else {
                   //分钟
                    long minute = du / (1000 * 60);
                    if (minute > 0) {
                        holder.setText(R.id.time_tv, "还剩" + minute + "分钟过期");
                    } else {
                        //秒
                        long second = du / (1000);
                        // hh is positive exactly when second is positive. Below one second left,
                        // and once expired, the countdown text is cleared.
                        long hh = 60 * second;
                        if (hh > 0) {
                            holder.setText(R.id.time_tv, "还剩" + second + "秒过期");
                        } else {
                            holder.setText(R.id.time_tv, "");
                        }
                    }
                }
            }
        }
        // General "Sys" coupons are named by threshold, any other coupon by course title.
        if(!"SpecialCoupon".equals(coupon.getType()) && "Sys".equals(coupon.getSourceType()) && coupon.getThreshold() == 0){
            holder.setText(R.id.nameTV,ResUtil.getString(R.string.space_3_unit,"星桥全品类-无门槛"));
        }else if(!"SpecialCoupon".equals(coupon.getType()) && "Sys".equals(coupon.getSourceType()) && coupon.getThreshold() > 0){
            holder.setText(R.id.nameTV,ResUtil.getString(R.string.space_3_unit,"星桥全品类-满"+PriceFormatter.formatDiamondToYuan(coupon.getThreshold())+"莲子可用"));
        }else{
            // Special coupons and coupons from non-"Sys" sources take their title from the course
            // snapshot.
            holder.setText(R.id.nameTV,ResUtil.getString(R.string.space_3_unit,coupon.getCourseSnapshot().getTitle()));
        }

        //详情
        String rule = "";
        // A "Sys" general coupon applies to any self-run course, and every other combination names
        // one course. A positive threshold appends a second line with the spend threshold and the
        // discount, both formatted through formatDiamondToYuan.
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
        TextView nowPayTV = holder.getView(R.id.btnNowPay);
        // Restores the expanded or collapsed state from the model, since a recycled row may still
        // show the previous coupon's state.
        if (coupon.isOpenInfo()) {
            holder.setGone(R.id.informText, true);
            couponLayout.setBackgroundResource(R.mipmap.bg_coupon_white);
            infoIV.setVisibility(View.VISIBLE);
        } else {
            holder.setGone(R.id.informText, false);
            couponLayout.setBackgroundResource(R.mipmap.bg_coupon);
            infoIV.setVisibility(View.GONE);
        }
        // Listeners are set again on every bind, so each one captures the coupon now bound to this
        // row rather than an earlier one.
        infoIV.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                handleCoupon(coupon);
            }
        });
        //立即使用
        nowPayTV.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                handleCoupon(coupon);
            }
        });
        RelativeLayout infoLayout = holder.getView(R.id.detailLayout);
        infoLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Updates the model and the views directly without notifying the adapter. Keeping
                // the model in step is what lets convert redraw the same state after scrolling.
                if (coupon.isOpenInfo()) {
                    //隐藏
                    holder.setGone(R.id.informText, false);
                    coupon.setOpenInfo(false);
                    couponLayout.setBackgroundResource(R.mipmap.bg_coupon);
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
    /**
     * SpecialCoupon opens its course by course id. Any other type sends MessageEvent("finish")
     * on EventBus.
     */
    public final void handleCoupon(CouponModel coupon) {
        if ("SpecialCoupon".equals(coupon.getType())) {
            //去自营课程
            AppRouter.openShotView2Course(-1L,coupon.getCourseSnapshot().getCourseId(), false);
        } else {
            EventBus.getDefault().post(new MessageEvent("finish"));
        }
    }
}
