package com.mirotro.secret.commonlibs.thirdparty.utilcode.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.UUID;

public final class StringUtils {

    private StringUtils() {
    }

    /**
     * True for null or text that is only whitespace.
     */
    public static boolean isTrimEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    /**
     * A random UUID in its 36-character form, e.g. "3f2b8c1e-5d7a-4e0b-9c6f-2a1d0e8b7c45".
     */
    public static String get36UUID() {
        return UUID.randomUUID().toString();
    }

    /**
     * True for a Chinese ideograph (CJK unified or compatibility ideographs).
     */
    public static boolean isChinese(char c) {
        Character.UnicodeBlock block = Character.UnicodeBlock.of(c);
        return block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS;
    }

    private static int charWidth(char c) {
        return isChinese(c) ? 2 : 1;
    }

    /**
     * Length in display units: a Chinese character counts 2, any other char 1. "ab中文" counts 6.
     */
    public static int counterChars(String s) {
        if (s == null) {
            return 0;
        }
        int count = 0;
        for (int i = 0; i < s.length(); i++) {
            count += charWidth(s.charAt(i));
        }
        return count;
    }

    /**
     * The end index of the longest prefix of s that counts at most maxChars (see
     * {@link #counterChars}), for s.substring(0, index). For "中文abc" and 5 it is 3 ("中文a").
     */
    public static int subStringLength(String s, int maxChars) {
        if (s == null) {
            return 0;
        }
        int count = 0;
        for (int i = 0; i < s.length(); i++) {
            count += charWidth(s.charAt(i));
            if (count > maxChars) {
                return i;
            }
        }
        return s.length();
    }

    /**
     * The longest prefix of s that counts at most maxChars (see {@link #counterChars}); s itself
     * when it fits.
     */
    public static String subStringByChar(String s, int maxChars) {
        if (s == null) {
            return null;
        }
        return s.substring(0, subStringLength(s, Math.max(maxChars, 0)));
    }

    /**
     * The parts joined with the separator between them; null parts are written as "".
     */
    public static String join(String[] parts, String separator) {
        if (parts == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < parts.length; i++) {
            if (i > 0) {
                sb.append(separator);
            }
            if (parts[i] != null) {
                sb.append(parts[i]);
            }
        }
        return sb.toString();
    }

    /**
     * A phone number with its middle four digits masked: "13812345678" becomes "138****5678".
     * Numbers shorter than 7 are returned unchanged.
     */
    public static String phoneStr(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * An Alipay account (phone number or e-mail) masked for display. A phone number is masked as in
     * {@link #phoneStr}; an e-mail keeps at most three characters of its name, e.g.
     * "zhangsan@163.com" becomes "zha***@163.com"; any other account keeps its first and last
     * character.
     */
    public static String aliPayAccountStr(String account) {
        if (account == null || account.length() == 0) {
            return account;
        }
        int at = account.indexOf('@');
        if (at >= 0) {
            String name = account.substring(0, at);
            return name.substring(0, Math.min(3, name.length())) + "***" + account.substring(at);
        }
        if (account.length() >= 7) {
            return phoneStr(account);
        }
        if (account.length() <= 2) {
            return account.charAt(0) + "*";
        }
        return account.charAt(0) + "***" + account.charAt(account.length() - 1);
    }

    /**
     * An amount in fen as yuan with two decimals: "12345" gives "123.45", "5" gives "0.05". Text
     * that is not a number gives "0.00".
     */
    public static String fenToYuan(String fen) {
        try {
            return new BigDecimal(fen.trim()).movePointLeft(2).setScale(2, RoundingMode.HALF_UP).toPlainString();
        } catch (Exception e) {
            return "0.00";
        }
    }
}
