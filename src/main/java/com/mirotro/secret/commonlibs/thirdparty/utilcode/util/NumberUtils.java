/*
 * Number helpers for display: VIP plan lengths in days, per-day prices, badge counts capped at
 * "99+", 万/亿 abbreviation with BigDecimal rounding, and conversion from yuan to fen.
 */
package com.mirotro.secret.commonlibs.thirdparty.utilcode.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 数字转换类，包括vip日价格和提示红点等
 */
public class NumberUtils {

    /**
     * 将传进来的vipType字段转换为天数
     */
    public static int getVipDays(String vipType) {
        // An unknown or null type falls back to 30 days.
        int days = 30;
        if ("YearOne".equals(vipType)) {
            days = 365;
        } else if ("SeasonOne".equals(vipType)) {
            days = 90;
        } else if ("Day30".equals(vipType)) {
            days = 30;
        }
        return days;
    }
    /**
     * 将传进来的数值转换为字符串,超过99时返回99+
     */
    public static String transToStr(long price) {
        // Any value up to 99, including negatives, is returned as plain digits.
        if (price > 99) {
            return "99+";
        }
        return String.valueOf(price);
    }

    /**
     * 将传进来的价格转换为日价格 单位元/天
     */
    public static String vipDayPriceDes(Long price, String vipType) {
        return "¥" + vipDayPrice(price, vipType) + "元/天";
    }

    /**
     * 将传进来的价格转换为日价格
     */
    public static String vipDayPrice(Long price, String vipType) {
        // The price is in fen, so days × 100 gives yuan per day. For example, 3000 with "Day30"
        // divides evenly and gives "1". 19800 with "YearOne" gives 19800 / 36500 ≈ 0.542, which
        // becomes "0.5". A null price throws on unboxing.
        int days = getVipDays(vipType) * 100;
        String dayPrice="";
        if(price % days ==0){
            dayPrice = String.valueOf(price/days);
        }else {
            BigDecimal result = new BigDecimal(price);
            dayPrice = result.divide(new BigDecimal(days), 1, RoundingMode.HALF_UP).toString();
        }
        return dayPrice;
    }

    public static String formatBigDecimal(long num, int scale) {
        return formatDecimal(num, scale);
    }

    /**
     * 将传进来的数字转换为x.x万或x.x亿
     */
    public static String formatDecimal(long num, int scale) {
        BigDecimal wan = new BigDecimal("10000");
        BigDecimal yi = new BigDecimal("100000000");

        // This rounds HALF_UP at the given scale and keeps trailing zeros. For example, 123456 at
        // scale 1 gives "12.3万", and 100000000 gives "1.0亿". Values below 10000, including
        // negatives, are returned as plain digits.
        BigDecimal bigDecimal = new BigDecimal(num);
        if (bigDecimal.compareTo(yi) >= 0) {//大于等于1亿
            return bigDecimal.divide(yi, scale, RoundingMode.HALF_UP).toString() + "亿";
        } else if (bigDecimal.compareTo(wan) >= 0 && bigDecimal.compareTo(yi) < 0) {//大于等于1万，小于1亿
            return bigDecimal.divide(wan, scale, RoundingMode.HALF_UP).toString() + "万";
        } else {
            return num + "";
        }
    }

    /**
     * Uses a default of one decimal place.
     */
    public static String formatBigDecimal(long num) {
        return formatDecimal(num, 1);
    }

    /**
     * 将元转为分
     */
    public  static int changeY2F(String s){
        // Rounds to two decimals before scaling. For example, "1.5" becomes "1.50" and then 150;
        // "0.29" gives 29 (the scaled double, 28.999…, is rounded, not cut). A null or non-numeric
        // string throws.
        DecimalFormat format=new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));
        String price = format.format(Double.parseDouble(s));
        double priceDouble = Double.valueOf(price);
        return (int) Math.round(priceDouble * 100);
    }

}
