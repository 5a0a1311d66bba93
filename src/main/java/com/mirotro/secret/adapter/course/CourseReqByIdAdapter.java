/*
 * Binds course cards with a cover, title, heat count and a price pair.
 * PriceFormatter.getPriceParts turns the current user's VIP flag and the course's original,
 * current and VIP prices into two strings: the first is the price to pay, the second a
 * struck-through original price that is hidden when empty.
 */
package com.mirotro.secret.adapter.course;

import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.wang.avi.R;
import com.mirotro.secret.commonlibs.dao.biz.UserInfoBiz;
import com.mirotro.secret.commonlibs.dao.img.GlideManger;
import com.mirotro.secret.commonlibs.dao.model.resp.course.CourseModel;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.EmptyUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.NumberUtils;

import app.common.PriceFormatter;

public class CourseReqByIdAdapter extends BaseQuickAdapter<CourseModel, BaseViewHolder> {

    public CourseReqByIdAdapter() {
        super(R.layout.item_course_by_id);
    }

    @Override
    public void convert(BaseViewHolder helper, com.mirotro.secret.commonlibs.dao.model.resp.course.CourseModel item) {
        ImageView imageView = helper.getView(R.id.coverIV);
        GlideManger.load(imageView, item.getInfoCoverUrl());
        String title = item.getTitle();
        helper.setText(R.id.title, title);

        String[] prices = PriceFormatter.getPriceParts(
                UserInfoBiz.getInstance().getUserModel().isVip(),
                item.getOriginalPrice(),
                item.getCurrentPrice(),
                item.getVipPrice());


        helper.setText(R.id.buyPriceTV, prices[0])
                .setText(R.id.numOriginalPrice, prices[1])
                .setText(R.id.hotCountTV, NumberUtils.formatBigDecimal(item.getVirtualHeatValue()));
        TextView tvOriginalPrice = helper.getView(R.id.numOriginalPrice);
        // The strike-through flag is ORed into the existing paint flags so the others stay set;
        // repeating it on a recycled row changes nothing.
        tvOriginalPrice.getPaint().setFlags(tvOriginalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // setGone keeps the original price visible only when prices[1] is non-empty.
        helper.setGone(R.id.numOriginalPrice, EmptyUtils.isNotEmpty(prices[1]));
    }
}
