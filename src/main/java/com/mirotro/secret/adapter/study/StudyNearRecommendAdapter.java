/*
 * Binds recommended courses into rows showing a cover, a title with a serial marker, a heat value,
 * a current price, a struck-through old price, and the author's avatar and nickname.
 * PriceFormatter.getPriceParts splits the prices into the shown price at index 0 and the old price
 * at index 1. The author name is coloured by whether the author is a system user.
 */
package com.mirotro.secret.adapter.study;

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

public class StudyNearRecommendAdapter extends BaseQuickAdapter<CourseModel, BaseViewHolder> {

    public StudyNearRecommendAdapter() {
        super(R.layout.adapter_item_study_near_recommend);
    }
    @Override
    public void convert(BaseViewHolder helper, CourseModel item) {
        GlideManger.load((ImageView) helper.getView(R.id.coverIV), item.getListCoverUrl());
        if (item.isSerial()) {
            helper.setVisible(R.id.continuedUpdateTV, true);
            helper.setText(R.id.nameTV, ResUtil.getString(R.string.space_4_unit, item.getTitle()));
        } else {
            helper.setVisible(R.id.continuedUpdateTV, false);
            helper.setText(R.id.nameTV, item.getTitle());
        }
        helper.setText(R.id.descTV, NumberUtils.formatBigDecimal(item.getVirtualHeatValue()));
        // getPriceParts receives the original, current and VIP prices, and only indexes 0 and 1 of
        // its result are read here.
        String[] strings = PriceFormatter.getPriceParts(item.getOriginalPrice(), item.getCurrentPrice(), item.getVipPrice());
        helper.setText(R.id.finalPriceTV, strings[0]);
        TextView oldPriceTV = helper.getView(R.id.delPriceTV);
        // Strike-through is added to the paint's existing flag set rather than replacing
        // it.
        oldPriceTV.getPaint().setFlags(oldPriceTV.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);  //设置中划线
        oldPriceTV.setText(strings[1]);
        // setGone shows the old price only when its text is non-empty, so a course without a
        // second price hides the view entirely.
        helper.setGone(R.id.delPriceTV, EmptyUtils.isNotEmpty(strings[1]));
        GlideManger.loadResource((ImageView) helper.getView(R.id.ivAvatar), item.getUserSnapshot().getAvatarUrl());
        TextView tvTagName = helper.getView(R.id.userNameTV);
        // The colour is set in both branches because rows are recycled; setting only one would let
        // a row inherit the previous course's author colour.
        if (item.getUserSnapshot().isSysUser()) {
            tvTagName.setTextColor(mContext.getResources().getColor(R.color.color_accent));
        } else {
            tvTagName.setTextColor(mContext.getResources().getColor(R.color.color_text));
        }
        helper.setText(R.id.userNameTV, item.getUserSnapshot().getNickname());
    }
}
