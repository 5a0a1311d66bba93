/*
 * Binds course search results into rows with cover, serial badge, title, resource count, prices,
 * and the publisher's avatar and name. The title is colored where it contains the keyword set by
 * setKeyword. That keyword is read on every bind, so it takes effect on the next refresh.
 * PriceFormatter splits the prices into a final price and a struck-through original price.
 */
package com.mirotro.secret.adapter.search;

import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tencent.liteav.demo.play.R;
import com.mirotro.secret.commonlibs.dao.img.GlideManger;
import com.mirotro.secret.commonlibs.dao.model.resp.course.CourseModel;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.EmptyUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.ResUtil;

import app.common.PriceFormatter;

public class SearchResultAdapter extends BaseQuickAdapter<CourseModel, BaseViewHolder> {

    public String keyword;

    public SearchResultAdapter() {
        super(R.layout.adapter_item_search_result);
    }

    @Override
    public void convert(BaseViewHolder helper, CourseModel item) {
        // 课程封面
        ImageView coverIV = helper.getView(R.id.coverIV);
        GlideManger.load(coverIV, item.getListCoverUrl());
        // Serial courses show the continued-update label, and the else branch hides it again for
        // recycled rows.
        if (item.isSerial()) {
            helper.setVisible(R.id.continuedUpdateTV, true);
        } else {
            helper.setVisible(R.id.continuedUpdateTV, false);
        }
        // 课程标题
        helper.setText(R.id.nameTV, getHighlightedTitle(item));
        helper.setText(R.id.descTV, item.getResourceCountStr());
        // 课程 当前售价 原价 vip售价
        String[] priceParts = PriceFormatter.getPriceParts(item.getOriginalPrice(), item.getCurrentPrice(), item.getVipPrice());
        helper.setText(R.id.finalPriceTV, priceParts[0]);
        TextView originPriceTV = helper.getView(R.id.delPriceTV);
        // The strike flag is OR-ed into the existing paint flags so the other flags stay set.
        originPriceTV.getPaint().setFlags(originPriceTV.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); // 设置删除线
        originPriceTV.setText(priceParts[1]);
        // With BaseViewHolder.setGone, true shows the view, so the original price appears only
        // when its formatted text is non-empty.
        helper.setGone(R.id.delPriceTV, EmptyUtils.isNotEmpty(priceParts[1]));

        // 发布者头像和名字
        GlideManger.loadAvatar(helper.getView(R.id.ivAvatar), item.getUserSnapshot().getAvatarUrl());
        TextView authorNameTV = helper.getView(R.id.userNameTV);
        // Both branches set a color, so a recycled row never keeps the previous author's accent
        // color.
        if (item.getUserSnapshot().isSysUser()) {
            authorNameTV.setTextColor(mContext.getResources().getColor(R.color.color_accent));
        } else {
            authorNameTV.setTextColor(mContext.getResources().getColor(R.color.color_text));
        }
        authorNameTV.setText(item.getUserSnapshot().getNickname());
    }

    public CharSequence getHighlightedTitle(CourseModel course) {
        // An empty keyword, or a title that does not contain it, returns the plain display title.
        // Only the first occurrence of the keyword is colored.
        if (EmptyUtils.isEmpty(keyword) || !course.getTitle().contains(keyword)) {
            return getDisplayTitle(course);
        }

        CharSequence displayTitle = getDisplayTitle(course);
        // Offsets are found in the raw title and then shifted by how much longer the display title
        // is, which holds when the extra text sits before the title. For example, a match at 5..11
        // with a display title 4 characters longer is colored at 9..15.
        int displayNameDiffrentLength = displayTitle.length() - course.getTitle().length();

        int start = course.getTitle().indexOf(keyword);
        int end = start + keyword.length();

        // 高亮关键字
        SpannableString spannableString = new SpannableString(displayTitle);
        spannableString.setSpan(new ForegroundColorSpan(ResUtil.getColor(R.color.c_6bded1)),
                start + displayNameDiffrentLength, end + displayNameDiffrentLength, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Serial courses format the title through the space_4_unit string resource, and others return
     * the raw title unchanged.
     */
    public final CharSequence getDisplayTitle(CourseModel course) {
        if (course.isSerial()) {
            return ResUtil.getString(R.string.space_4_unit, course.getTitle());
        }
        return course.getTitle();
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
