/*
 * Lists coupons in a pick dialog, showing value, type and expiry text, plus a selected or
 * unselected icon read from each coupon's select flag.
 */
package com.mirotro.secret.adapter.user;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tencent.liteav.demo.play.R;
import com.mirotro.secret.commonlibs.dao.model.resp.coupon.CouponModel;

import app.common.PriceFormatter;

public class CouponDialogAdapter extends BaseQuickAdapter<CouponModel, BaseViewHolder> {

    public CouponDialogAdapter() {
        super(R.layout.item_coupon_dialog);
    }

    @Override
    public void convert(BaseViewHolder helper, CouponModel item) {
        helper.setText(R.id.price_tv, PriceFormatter.formatDiamondToYuan(item.getDiscountedPrice()));
        if ("SpecialCoupon".equals(item.getType())) {
            helper.setText(R.id.spical_tv, " (专用券)");
        } else {
            helper.setText(R.id.spical_tv, " (通用券)");
        }

        // getEffectiveTime is shown as it is, unlike CouponAdapter, which formats a timestamp.
        helper.setText(R.id.time_tv, "有效期至" + item.getEffectiveTime());
        ImageView current = helper.getView(R.id.nowIV);
        if (item.isSelect()) {
            current.setBackgroundResource(R.drawable.yx_select_cion_iv);
        } else {
            current.setBackgroundResource(R.drawable.yx_unselect_cion_iv);
        }
    }

    /**
     * false clears the select flag on every coupon, while true leaves the flags unchanged. Either
     * way every row is rebound so the icons match the flags.
     */
    public void resetSelection(boolean isChecked) {
        if (!isChecked) {
            for (int i = 0; i < getData().size(); i++) {
                getData().get(i).setSelect(false);
            }
        }
        notifyDataSetChanged();
    }
}
