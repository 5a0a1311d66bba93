/*
 * Turns diamond amounts into display price strings and decides which prices a paid item shows.
 * formatPrice divides by the rate from SystemBiz, rounds to two places and trims trailing zeros
 * through parseDouble; the final-price, strike-through-price and free checks build on it. Each
 * decision method has two overloads with the same branches: one reads VIP status from UserInfoBiz,
 * the other takes it as a parameter. getFinalAndDeletePrice joins the final and strike-through
 * strings into one array.
 */
package com.mirotro.secret.commonlibs.thirdparty.utilcode.util;

import com.mirotro.secret.commonlibs.R;
import com.mirotro.secret.commonlibs.dao.biz.SystemBiz;
import com.mirotro.secret.commonlibs.dao.biz.UserInfoBiz;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class PriceBiz {
    /**
     * 转换金额, 去掉后面的0
     *
     * @param diamonds diamonds
     * @return {@link String}
     */
    public static String formatPrice(long diamonds) {
        // Divides by the diamond-to-RMB rate as a double; with a rate of 100, 150 diamonds give
        // 1.5. A zero rate gives an infinite or NaN quotient, which the BigDecimal constructor
        // rejects with NumberFormatException.
        BigDecimal bigDecimal = new BigDecimal(diamonds * 1.0d / SystemBiz.getInstance().getDiamondToRmbRate());
        // Locale.US fixes the decimal separator to a dot so Double.parseDouble below can read the
        // text back; HALF_UP turns 0.125 into "0.13".
        DecimalFormat decimalFormat = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
        decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
        String format = decimalFormat.format(bigDecimal);
        // Parsing the two-place text back lets parseDouble drop trailing zeros: "1.50" becomes
        // "1.5" and "2.00" becomes "2".
        double value = Double.parseDouble(format);
        return parseDouble(value);
    }

    /**
     * 格式化RMB 单位元
     *
     * @param fenPrice fenPrice 单位分
     * @return {@link String}
     */
    public static String formatRMB(String fenPrice) {
        return StringUtils.fenToYuan(fenPrice);
    }

    public static String formatRMB(long fenPrice) {
        return formatRMB(String.valueOf(fenPrice));
    }

    /**
     * 获取划线价格，无需展示时返回空字符串
     *
     * @param originalPrice 原价
     * @param discountPrice 折扣价
     * @param memberPrice   会员价
     * @return {@link String}
     */
    public static String getDeletePrice(long originalPrice, long discountPrice, long memberPrice) {
        // VIP status is read on every call; the boolean overload below runs the same checks with
        // membership supplied by the caller.
        boolean isMember = UserInfoBiz.getInstance().isVip();
        // 原价=折扣价=会员价 ， 则都不展示
        if (originalPrice == discountPrice && discountPrice == memberPrice) {
            return "";
        }
        // 原价=折扣价 ，不是会员也不展示
        if (originalPrice == discountPrice && !isMember) {
            return "";
        }

        // Reached when the prices differ, or when original equals discount but the user is a
        // member, so a member sees the original price struck through.
        return formatPrice(originalPrice) + "莲子";
    }

    /**
     * Returns {final, strike-through}. When a strike-through price exists, the R.string.point text
     * is appended to the final price; otherwise the second element is the empty string.
     */
    public static String[] getFinalAndDeletePrice(long originalPrice, long discountPrice,
                                                  long memberPrice) {
        String finalPrice = getFinalPrice(originalPrice, discountPrice, memberPrice);
        String deletePrice = getDeletePrice(originalPrice, discountPrice, memberPrice);

        String realFinalPrice;
        if (EmptyUtils.isNotEmpty(deletePrice)) {
            realFinalPrice = finalPrice + ResUtil.getString(R.string.point);
        } else {
            realFinalPrice = finalPrice;
        }

        return new String[]{realFinalPrice, deletePrice};
    }

    public static String getDeletePrice(boolean isMember, long originalPrice, long discountPrice,
                                        long memberPrice) {
        // 原价=折扣价=会员价 ， 则都不展示
        if (originalPrice == discountPrice && discountPrice == memberPrice) {
            return "";
        }
        // 原价=折扣价 ，不是会员也不展示
        if (originalPrice == discountPrice && !isMember) {
            return "";
        }

        return formatPrice(originalPrice) + "莲子";
    }

    public static String[] getFinalAndDeletePrice(boolean isMember, long originalPrice, long discountPrice,
                                                  long memberPrice) {
        String finalPrice = getFinalPrice(isMember, originalPrice, discountPrice, memberPrice);
        String deletePrice = getDeletePrice(isMember, originalPrice, discountPrice, memberPrice);

        String realFinalPrice;
        if (EmptyUtils.isNotEmpty(deletePrice)) {
            realFinalPrice = finalPrice + ResUtil.getString(R.string.point);
        } else {
            realFinalPrice = finalPrice;
        }

        return new String[]{realFinalPrice, deletePrice};
    }

    /**
     * Branch order matters: the all-zero and zero-discount cases win before VIP status is checked.
     * Example: original 100, discount 80, member 0 gives the member-free label for a VIP and
     * formatPrice(80) for anyone else.
     */
    public static String getFinalPrice(long originalPrice, long discountPrice, long memberPrice) {
        boolean isVip = UserInfoBiz.getInstance().isVip();
        if (originalPrice == 0 && discountPrice == 0 && memberPrice == 0) {
            return "免费";
        } else if (originalPrice > 0 && discountPrice == 0 && memberPrice == 0) {
            return "限时免费";
        } else if (originalPrice > 0 && discountPrice > 0 && memberPrice == 0 && isVip) {
            return "会员免费";
        } else if (isVip) {
            return formatPrice(memberPrice) + "莲子";
        } else {
            return formatPrice(discountPrice) + "莲子";
        }
    }

    /**
     * Same branches as the overload above, with membership passed in instead of read from
     * UserInfoBiz.
     */
    public static String getFinalPrice(boolean isMember, long originalPrice, long discountPrice,
                                       long memberPrice) {
        if (originalPrice == 0 && discountPrice == 0 && memberPrice == 0) {
            return "免费";
        } else if (originalPrice > 0 && discountPrice == 0 && memberPrice == 0) {
            return "限时免费";
        } else if (originalPrice > 0 && discountPrice > 0 && memberPrice == 0 && isMember) {
            return "会员免费";
        } else if (isMember) {
            return formatPrice(memberPrice) + "莲子";
        } else {
            return formatPrice(discountPrice) + "莲子";
        }
    }

    /**
     * True exactly when getFinalPrice would return one of its three free labels for the current
     * VIP status.
     */
    public static boolean isFree(long originalPrice, long discountPrice, long memberPrice) {
        boolean isVip = UserInfoBiz.getInstance().isVip();
        if (originalPrice == 0 && discountPrice == 0 && memberPrice == 0) {
            return true;
        } else if (originalPrice > 0 && discountPrice == 0 && memberPrice == 0) {
            return true;
        } else {
            return originalPrice > 0 && discountPrice > 0 && memberPrice == 0 && isVip;
        }
    }

    /**
     * 解析double字符串，若不需要保留小数，则去掉小数
     *
     * @param balance balance
     * @return {@link String}
     */
    public static String parseDouble(double balance) {
        // Math.round returns a long, so the difference is zero only for whole values: 2.0 gives
        // "2", while 1.5 gives "1.5".
        if (Math.round(balance) - balance == 0) {
            // 去掉小数部分
            return String.valueOf((long) balance);
        } else {
            // 保留小数
            return String.valueOf(balance);
        }
    }

}
