/*
 * Builds display state for text views: icon spans sized to their drawable, follow-button styling
 * chosen by a status string, and names cut to a character budget with badge icons after them. Both
 * name methods follow the same steps. They shrink the budget by 2 for each badge and cut the text
 * with StringUtils.subStringByChar. They add "..." only when a badge shrank the budget and the cut
 * removed characters. Then they append placeholder tags and lay an ImageSpan from getImageSpan
 * over each tag's range, so the icon is drawn in place of the tag text. Also builds a random
 * picture URL and tests a BigDecimal for being positive.
 */
package com.mirotro.secret.commonlibs.thirdparty.utilcode.util;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.mirotro.secret.commonlibs.R;

import java.math.BigDecimal;
import java.util.Locale;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * - 其他工具类
 */
public class OtherUtil {

    /**
     * 根据图片资源生成 ImageSpan
     * @param resourceId 图片资源 id
     * @return ImageSpan 装有已大小已设定的drawable
     */

    public static ImageSpan getImageSpan(int resourceId){
        Drawable drawable = ResUtil.getDrawable(resourceId);
        // ImageSpan draws the drawable within its bounds, and a drawable's bounds start empty, so
        // they are set to its minimum size first or the icon would not show.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        return new ImageSpan(drawable);
    }

    /**
     * 获取随机图片url
     * @return url
     */
    public static String getRandomPicUrl() {
        String baseUrl = "https://picsum.photos/id/%d/200/200";
        // Random.nextInt(1000) gives an id from 0 to 999 inclusive, which fills the %d of the
        // template; Locale.CHINA fixes how the digits are formatted.
        return String.format(Locale.CHINA,baseUrl, new Random().nextInt(1000));
    }

    /**
     * 是否大于0
     * @return 是否大于0
     */
    public static boolean isGreaterThanZero(BigDecimal bigDecimal) {
        // compareTo ignores scale, so 0.00 counts as not greater than zero; a null argument throws
        // NullPointerException.
        return bigDecimal.compareTo(BigDecimal.ZERO) > 0;
    }

    /**
     * 不同状态下的关注按钮展示
     * @param tvFocus 关注按钮
     * @param focusStatus 返回的关注状态
     */
    public static void setTvFocusBtn(TextView tvFocus,String focusStatus){
        Drawable drawableSmall;
        // A null or empty status means not followed: green background, add icon and white text.
        // Only the exact strings Follow and Mutual are matched; any other status leaves the view
        // with whatever style it had before.
        if (focusStatus == null || focusStatus.isEmpty()) {
            tvFocus.setBackgroundResource(R.drawable.bg_green_r16);
            drawableSmall = ResUtil.getDrawable(R.mipmap.ic_add_focus);
            drawableSmall.setBounds(0, 0, drawableSmall.getMinimumWidth(), drawableSmall.getMinimumHeight());
            // setCompoundDrawables uses the bounds set just above, and the first argument places
            // the icon on the left.
            tvFocus.setCompoundDrawables(drawableSmall, null, null, null);
            tvFocus.setTextColor(Color.WHITE);
            tvFocus.setText(R.string.focus);

        }else if("Follow".equals(focusStatus)){
            tvFocus.setBackgroundResource(R.drawable.bg_f4_r16);
            drawableSmall = ResUtil.getDrawable(R.mipmap.ic_focus_right);
            drawableSmall.setBounds(0, 0, drawableSmall.getMinimumWidth(), drawableSmall.getMinimumHeight());
            tvFocus.setCompoundDrawables(drawableSmall, null, null, null);
            tvFocus.setTextColor(ResUtil.getColor(R.color.c_6bded1));
            tvFocus.setText(R.string.focus_already);

        }else if("Mutual".equals(focusStatus)){
            tvFocus.setBackgroundResource(R.drawable.bg_f4_r16);
            tvFocus.setTextColor(ResUtil.getColor(R.color.c_6bded1));
            // Mutual clears any left icon that an earlier call for another state put on this view.
            tvFocus.setCompoundDrawables(null, null, null, null);
            tvFocus.setText(R.string.focus_each);
        }
    }

    /**
     * 用来设置群名称展示（带群主图标）
     * @param tvGroupName 显示群名称的tv
     * @param groupName 群名称
     */
    public static void setTvGroupOwnerTag(TextView tvGroupName,String groupName,int subNum,boolean isOwner){
        //1、根据查询到的名字设置群名字
        int groupNameLength = groupName.length();
        // The budget is twice subNum and an owner badge takes 2 of it, e.g. subNum 8 gives 16, or
        // 14 for an owner.
        int subLength = subNum*2;
        if (isOwner){
            subLength -= 2;
        }
        //cut掉固定的几个字
        groupName = StringUtils.subStringByChar(groupName,subLength);
        //cut后判断是否需要加省略号
        if (subLength != subNum*2 && (groupNameLength != groupName.length())){
            groupName = groupName + "...";
        }

        //使用添加icon
        StringBuilder labelBuilder = new StringBuilder(groupName);

        String groupOwnerTag = "[owner]";

        // The tag text is a placeholder that the span below covers with the owner icon; it is
        // appended only for owners.
        labelBuilder.append(isOwner?groupOwnerTag:"");

        SpannableStringBuilder labelSpannableStringBuilder = new SpannableStringBuilder(labelBuilder);
        if (isOwner) {
            ImageSpan imageSpan = getImageSpan(R.mipmap.ic_qunzhu);

            // Pattern.quote makes the brackets literal; unquoted, [owner] would be a character
            // class matching a single letter.
            Pattern patternOwner = Pattern.compile(Pattern.quote(groupOwnerTag));

            Matcher matcherOwner = patternOwner.matcher(labelBuilder);
            if (matcherOwner.find()){
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the tag outside
                // the icon span.
                labelSpannableStringBuilder.setSpan(imageSpan, matcherOwner.start(), matcherOwner.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        tvGroupName.setText(labelSpannableStringBuilder);
    }

    /**
     * 用来设置用户名是否带VIP和达人的图标
     * @param tv 显示用户名的tv
     * @param name 用户名
     */
    public static void setTvIvTag(TextView tv,String name,boolean isVip,boolean isExpert){
        // Uses a default subNum of 9, which the called method doubles to a budget of 18.
        setTvIvTag(tv, name, 9,isVip, isExpert);
    }

    /**
     * 用来设置用户名是否带VIP和达人的图标
     * @param tv 显示用户名的tv
     * @param name 用户名
     */
    public static void setTvIvTag(TextView tv, String name, int subNum,boolean isVip,boolean isExpert){

        //1、根据查询到的名字设置昵称
        int expertLength = 2;
        int vipLength = 2;

        //cut掉固定的几个字
        int nameLength = name.length();

        int originSubNum = subNum*2;
        // Each badge takes 2 from the budget: with subNum 9 the budget is 18, 16 with one badge
        // and 14 with both.
        int subLength = subNum*2;
        if (isVip) {
            subLength -= vipLength;
        }
        if (isExpert) {
            subLength -= expertLength;
        }
        name = StringUtils.subStringByChar(name,subLength);
        //cut后判断是否在小于最大限制时加省略号
        if (subLength != originSubNum && (nameLength != name.length())){
            name = name + "...";
        }

        //使用添加icon
        StringBuilder labelBuilder = new StringBuilder(name);

        //VIP标签在前，达人标签在后
        String expertTag = "[talent]";
        String vipTag = "[vip]";

        // The VIP tag goes first and the expert tag second; each placeholder is later covered by
        // its own icon span.
        labelBuilder.append(isVip ? vipTag : "");
        labelBuilder.append(isExpert ? expertTag : "");

        SpannableStringBuilder labelSpannableStringBuilder = new SpannableStringBuilder(labelBuilder);
        if (isVip) {
            ImageSpan imageSpan = getImageSpan(R.mipmap.ic_huiyuan_padding);

            Pattern patternVip = Pattern.compile(Pattern.quote(vipTag));

            Matcher matcherVip = patternVip.matcher(labelBuilder);
            if (matcherVip.find()){
                labelSpannableStringBuilder.setSpan(imageSpan, matcherVip.start(), matcherVip.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        if (isExpert) {
            ImageSpan imageSpan = getImageSpan(R.mipmap.ic_daren_padding);
            Pattern pattern = Pattern.compile(Pattern.quote(expertTag));
            // find locates the first occurrence of the tag in the built text, and its start and
            // end give the span range.
            Matcher matcher = pattern.matcher(labelBuilder);
            if (matcher.find()){
                labelSpannableStringBuilder.setSpan(imageSpan, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        tv.setText(labelSpannableStringBuilder);
    }
}
