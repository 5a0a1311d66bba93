/*
 * Turns three diamond prices (base, VIP and normal) plus the user's VIP status into display text.
 * getPriceDescription picks either a free label or one price converted by formatDiamondToYuan.
 * getPriceLabel gives the base price or an empty string. getPriceParts pairs the two and adds a
 * separator resource to the description when the label is present. Each method has one overload
 * that reads VIP status from UserInfoBiz and one that takes it as a parameter.
 */
package app.common;

import com.tencent.liteav.demo.play.R;
import com.mirotro.secret.commonlibs.dao.biz.SystemBiz;
import com.mirotro.secret.commonlibs.dao.biz.UserInfoBiz;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.EmptyUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.ResUtil;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.StringUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class PriceFormatter {
    public static String getPriceLabel(long baseDiamond, long vipDiamond, long normalDiamond) {
        boolean vip = UserInfoBiz.getInstance().isVip();
        // For example, 100/100/100 gives an empty label. 100/100/80 gives empty for a non-VIP user
        // but the base price for a VIP user. 100/80/80 always shows the base price.
        if (baseDiamond == vipDiamond && vipDiamond == normalDiamond) {
            return "";
        } else if (baseDiamond == vipDiamond && vip == false) {
            return "";
        } else {
            return formatDiamondToYuan(baseDiamond) + "莲子";
        }
    }

    public static String[] getPriceParts(long priceBase, long priceVip, long priceNormal) {
        String description = getPriceDescription(priceBase, priceVip, priceNormal);
        String originalPriceText = getPriceLabel(priceBase, priceVip, priceNormal);
        // empty is true when the label is not empty. Only then is the point string appended, so a
        // description on its own carries no separator.
        boolean empty = EmptyUtils.isNotEmpty(originalPriceText);
        if (empty) {
            description += ResUtil.getString(R.string.point);
        }

        return new String[]{description, originalPriceText};
    }

    public static String getPriceDescription(long baseDiamond, long vipDiamond, long normalDiamond) {
        boolean vip = UserInfoBiz.getInstance().isVip();
        // Branch order matters. With prices 100/0/0 the second branch returns limited-time free
        // before any VIP check. With 100/50/0 a VIP user gets the member-free text, while a
        // non-VIP user falls to the last branch and sees the second argument, 50, converted.
        if (baseDiamond == 0 && vipDiamond == 0 && normalDiamond == 0) {
            return "免费";
        } else if (baseDiamond > 0 && vipDiamond == 0 && normalDiamond == 0) {
            return "限时免费";
        } else if (baseDiamond > 0 && vipDiamond > 0 && normalDiamond == 0 && vip == true) {
            return "会员免费";
        } else if (vip) {
            return formatDiamondToYuan(normalDiamond) + "莲子";
        } else {
            return formatDiamondToYuan(vipDiamond) + "莲子";
        }
    }

    // 接受用户信息
    public static String getPriceLabel(boolean vip, long priceBase, long priceVip, long priceNormal) {
        if (priceBase == priceVip && priceVip == priceNormal) {
            return "";
        } else if (priceBase == priceVip && vip == false) {
            return "";
        } else {
            return formatDiamondToYuan(priceBase) + "莲子";
        }
    }

    public static String getPriceDescription(boolean vip, long priceBase, long priceVip, long priceNormal) {
        if (priceBase == 0 && priceVip == 0 && priceNormal == 0) {
            return "免费";
        } else if (priceBase > 0 && priceVip == 0 && priceNormal == 0) {
            return "限时免费";
        } else if (priceBase > 0 && priceVip > 0 && priceNormal == 0 && vip == true) {
            return "会员免费";
        } else if (vip) {
            return formatDiamondToYuan(priceNormal) + "莲子";
        } else {
            return formatDiamondToYuan(priceVip) + "莲子";
        }
    }

    public static String[] getPriceParts(boolean vip, long priceBase, long priceVip, long priceNormal) {
        String description = getPriceDescription(vip, priceBase, priceVip, priceNormal);
        String originalPriceText = getPriceLabel(vip, priceBase, priceVip, priceNormal);
        boolean empty = EmptyUtils.isNotEmpty(originalPriceText);
        if (empty) {
            description += ResUtil.getString(R.string.point);
        }

        return new String[]{description, originalPriceText};
    }

    /**
     * True for the three free cases of getPriceDescription: all prices 0, limited-time free, and
     * free for a VIP user.
     */
    public static boolean isFree(long baseDiamond, long vipDiamond, long normalDiamond) {
        boolean vip = UserInfoBiz.getInstance().isVip();
        if (baseDiamond == 0 && vipDiamond == 0 && normalDiamond == 0) {
            return true;
        } else if (baseDiamond > 0 && vipDiamond == 0 && normalDiamond == 0) {
            return true;
        } else {
            return baseDiamond > 0 && vipDiamond > 0 && normalDiamond == 0 && vip;
        }
    }

    public static String formatFenValue(long fen) {
        return formatFen(String.valueOf(fen));
    }

    public static String formatFen(String fen) {
        return StringUtils.fenToYuan(fen);
    }

    // 莲子
    public static String formatDiamondToYuan(long diamond) {
        // The rate from SystemBiz must be nonzero. Dividing by zero gives an infinite double,
        // which new BigDecimal rejects with NumberFormatException.
        BigDecimal yuan = new BigDecimal(diamond * 1.0 / SystemBiz.getInstance().getDiamondToRmbRate());
        // Locale.US fixes the decimal point as '.', which Double.parseDouble below needs, and
        // rounding is half up to two places. For example, with a rate of 10, 1234 becomes 123.4,
        // is formatted as 123.40 and is shown as 123.4.
        DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
        df.setRoundingMode(RoundingMode.HALF_UP);

        return formatNumber(Double.parseDouble(df.format(yuan)));
    }

    public static String formatNumber(double num) {
        // Whole values drop the fraction: 120.0 prints as 120, while 123.4 keeps its decimal.
        if (Math.round(num) - num == 0) {
            return String.valueOf((long) num);
        }
        return String.valueOf(num);
    }
}
