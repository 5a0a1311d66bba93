/*
 * Filters money input: it accepts digits and one decimal point (sign off, decimal on in the
 * superclass). It caps the digits after the point at digits. It rejects any input once the current
 * text already holds mMaxLength characters other than the point.
 */
package com.mirotro.secret.commonlibs.thirdparty.utilcode.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.DigitsKeyListener;

/**
 * 可以输入的为==> 空;输入小数点;数字
 */
public class MoneyValueFilter extends DigitsKeyListener {
    public static final String TAG = "MoneyValueFilter";

    public int mMaxLength = 100;
    public int digits = 2;//小数的位数

    public MoneyValueFilter() {
        super(false, true);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // The superclass strips disallowed characters first; a null result means the source was
        // kept as is.
        CharSequence out = super.filter(source, start, end, dest, dstart, dend);
        // Only the existing text is counted, not the incoming characters.
        if (dest.toString().replace(".", "").length() >= mMaxLength) {
            return "";
        }
        //以上在设置范围内的,非法字符过滤
        if (out != null) {
            source = out;
            start = 0;
            end = out.length();
        }
        int len = end - start;
        if (len == 0) {//删除字符的时候不判断
            return source;
        }
        //以小数点开头时补0
        if (source.toString().equals(".") && dstart == 0) {
            return "0.";
        }
        // When the field is exactly "0", only a point is accepted, so "05" cannot form.
        if (!source.toString().equals(".") && dest.toString().equals("0")) {
            return "";
        }
        int dlen = dest.length();
        // For example, with dest "12.3" and digits 2, typing "4" at the end gives 4 - 3 + 1 = 2,
        // which is accepted. A further "5" gives 5 - 3 + 1 = 3 > 2, which is rejected.
        for (int i = 0; i < dstart; i++) {// 插入位置之前已有小数点时，限制小数位数
            if (dest.charAt(i) == '.') {
                return (dlen - (i + 1) + len > digits) ? "" : new SpannableStringBuilder(source, start, end);
            }
        }
        // When the inserted text holds a point, the digits after it in the source plus the text
        // after dend must fit in digits.
        for (int i = start; i < end; ++i) {// 判断新增加的字符合法性
            if (source.charAt(i) == '.') {
                if ((dlen - dend + (end - (i + 1)) > digits)) {
                    return "";
                } else {
                    break;
                }
            }
        }
        return new SpannableStringBuilder(source, start, end);
    }

    /**
     * 设置小数位
     */
    public MoneyValueFilter setDigits(int digits) {
        // Returns this so it can be chained after the constructor.
        this.digits = digits;
        return this;
    }

    /**
     * 设置最大长度
     */
    public void setMaxLength(int i) {
        mMaxLength = i;
    }
}
