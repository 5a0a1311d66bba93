package com.mirotro.secret.commonlibs.thirdparty.utilcode.util;

import java.nio.charset.Charset;

/**
 * First pinyin letters without a dictionary: the common characters of GB2312 (its first level,
 * 3755 characters) are ordered by pinyin, so a character's GB2312 code tells its initial.
 */
public final class PinyinUtils {

    /** GB2312 code of the first first-level character of each initial, in order. */
    private static final int[] STARTS = {
            45217, 45253, 45761, 46318, 46826, 47010, 47297, 47614, 48119, 49062, 49324, 49896,
            50371, 50614, 50622, 50906, 51387, 51446, 52218, 52698, 52980, 53689, 54481};
    private static final char[] LETTERS = {
            'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k', 'l', 'm',
            'n', 'o', 'p', 'q', 'r', 's', 't', 'w', 'x', 'y', 'z'};
    /** Last GB2312 first-level code. */
    private static final int END = 55289;

    private PinyinUtils() {
    }

    /**
     * The lower-case first letter of the first character's pinyin, e.g. "张三" gives "z" and "abc"
     * gives "a". A first character that is neither a Latin letter nor a common Chinese character
     * is returned as it is; null or "" gives "".
     */
    public static String getPinyinFirstLetter(String text) {
        if (text == null || text.length() == 0) {
            return "";
        }
        char c = text.charAt(0);
        if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
            return String.valueOf(Character.toLowerCase(c));
        }
        int code = gb2312Code(c);
        if (code >= STARTS[0] && code <= END) {
            for (int i = STARTS.length - 1; i >= 0; i--) {
                if (code >= STARTS[i]) {
                    return String.valueOf(LETTERS[i]);
                }
            }
        }
        return String.valueOf(c);
    }

    private static int gb2312Code(char c) {
        try {
            byte[] bytes = String.valueOf(c).getBytes(Charset.forName("GB2312"));
            if (bytes.length != 2) {
                return -1;
            }
            return ((bytes[0] & 0xff) << 8) | (bytes[1] & 0xff);
        } catch (Exception e) {
            return -1;
        }
    }
}
