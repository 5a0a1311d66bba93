/*
 * Binds CouponModel rows into item_interactive_coupon. Each row shows the price via
 * PriceFormatter.formatDiamondToYuan, the course title, the expiry, an official or expert source
 * tag, a special or general kind, the remaining count and the claimed state.
 */
package com.mirotro.secret.im.adapter;

import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tencent.liteav.demo.play.R;
import com.mirotro.secret.commonlibs.dao.model.resp.coupon.CouponModel;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.ResUtil;

import app.common.PriceFormatter;

public class ChatCouponAdapter extends BaseQuickAdapter<CouponModel, BaseViewHolder> {

    public ChatCouponAdapter() {
        super(R.layout.item_interactive_coupon);
    }

    @Override
    public void convert(BaseViewHolder helper, CouponModel composModel) {
        helper.setText(R.id.price_tv, PriceFormatter.formatDiamondToYuan(composModel.getDiscountedPrice()));
        helper.setText(R.id.nameTV, ResUtil.getString(R.string.space_3_unit, composModel.getCourseSnapshot().getTitle()));
        helper.setText(R.id.time_tv, "有效期至" + composModel.getEffectiveTime());
        // Only "Sys" counts as official; any other source type, null included, shows the expert
        // tag. Both branches make the view visible, so a recycled row never stays hidden.
        if ("Sys".equals(composModel.getSourceType())) {
            helper.setVisible(R.id.continuedUpdateTV, true);
            helper.setText(R.id.continuedUpdateTV, "·官方");
        } else {
            helper.setVisible(R.id.continuedUpdateTV, true);
            helper.setText(R.id.continuedUpdateTV, "·达人");
        }

        // Only "SpecialCoupon" is labelled special; every other type is labelled general.
        if ("SpecialCoupon".equals(composModel.getType())) {
            helper.setText(R.id.spical_tv, "专用券");
        } else {
            helper.setText(R.id.spical_tv, "通用券");
        }

        // Remaining count is circulation minus received; for example, 50 issued and 12 received
        // shows 剩余38张.
        helper.setText(R.id.tv_coupon_residue_count, "剩余" + (composModel.getCouponCirculation() - composModel.getReceivingCount()) + "张");

        RelativeLayout rl_coupon_left_container = ((RelativeLayout) helper.getView(R.id.rl_coupon_left_container));
        // Only "Yes" counts as claimed and gets the claimed background and text; any other value
        // shows the claimable state.
        if ("Yes".equals(composModel.getvIsReceive())) {
            rl_coupon_left_container.setBackgroundResource(R.mipmap.bg_ex_coupon_right);
            helper.setText(R.id.tv_get_type, "已领取");
        } else {
            rl_coupon_left_container.setBackgroundResource(R.mipmap.bg_use_coupon_right);
            helper.setText(R.id.tv_get_type, "点击领取");

        }
        // Registers the container as a child view, so clicks on it reach the adapter's
        // OnItemChildClickListener.
        helper.addOnClickListener(R.id.rl_coupon_left_container);

    }
}
