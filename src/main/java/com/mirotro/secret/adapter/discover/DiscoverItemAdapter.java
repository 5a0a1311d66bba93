/*
 * Renders one course per row of the item_discover layout: cover image, title with a serial marker,
 * heat count, a price pair from PriceFormatter, and the author's avatar and nickname. Each view is
 * set on every bind, in both branches of each condition, because the holder's views are reused
 * across rows.
 */
package com.mirotro.secret.adapter.discover;

import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tencent.liteav.demo.play.R;
import com.mirotro.secret.commonlibs.dao.img.GlideManger;
import com.mirotro.secret.commonlibs.dao.model.resp.course.CourseModel;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.EmptyUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.NumberUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.ResUtil;

import app.common.PriceFormatter;

public class DiscoverItemAdapter extends BaseQuickAdapter<CourseModel, BaseViewHolder> {
    public DiscoverItemAdapter() {
        super(R.layout.item_discover);
    }

    @Override
    public void convert(BaseViewHolder helper, CourseModel item) {
        GlideManger.load(helper.getView(R.id.coverIV), item.getListCoverUrl());

        // Serial courses show the continued-update marker and pass their title through the
        // space_4_unit string resource. Other courses hide the marker and show the bare title.
        if (item.isSerial()) {
            helper.setVisible(R.id.continuedUpdateTV, true);
            helper.setText(R.id.nameTV,
                    ResUtil.getString(R.string.space_4_unit, item.getTitle()));
        } else {
            helper.setVisible(R.id.continuedUpdateTV, false);
            helper.setText(R.id.nameTV,item.getTitle());
        }

        helper.setText(R.id.tvHeartCount, NumberUtils.formatBigDecimal(item.getVirtualHeatValue()));

        // prices[0] is shown as the current price and prices[1] as the struck-through original
        // price, so the array must hold at least two entries.
        String[] prices = PriceFormatter.getPriceParts(item.getOriginalPrice(),item.getCurrentPrice(),item.getVipPrice());
        helper.setText(R.id.tvCurrentPrice,prices[0]);
        TextView originTv = helper.getView(R.id.tvOriginPrice);
        // OR-ing keeps the paint's existing flags and only adds strike-through, so repeating this
        // on a reused view changes nothing.
        originTv.getPaint().setFlags(originTv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        originTv.setText(prices[1]);
        // The original price is visible only when its text is non-empty; otherwise its view is
        // gone.
        helper.setGone(R.id.tvOriginPrice, EmptyUtils.isNotEmpty(prices[1]));

        GlideManger.loadAvatar((ImageView) helper.getView(R.id.avatarIV),item.getUserSnapshot().getAvatarUrl());
        TextView nicknameTV = helper.getView(R.id.nicknameTV);
        // Both colors are set explicitly so that a reused row never keeps the previous author's
        // color.
        if (item.getUserSnapshot().isSysUser()){
            nicknameTV.setTextColor(ResUtil.getColor(R.color.color_system_nickname));
        }else {
            nicknameTV.setTextColor(ResUtil.getColor(R.color.color_normal_nickname));
        }
        helper.setText(R.id.nicknameTV,item.getUserSnapshot().getNickname());
    }
}
