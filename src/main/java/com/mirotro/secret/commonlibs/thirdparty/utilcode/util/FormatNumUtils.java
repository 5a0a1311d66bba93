/*
 * Formats a count as plain digits below 10000, as a number of 万 (units of 10^4) below 10^8, and as
 * a number of 亿 (units of 10^8) from there up. Up to two decimal digits are kept, and they are cut
 * off rather than rounded.
 */
package com.mirotro.secret.commonlibs.thirdparty.utilcode.util;

public class FormatNumUtils {

    public static String numberFormat(long l) {
        // Negative values also take this branch and come back as plain digits.
        if (l < 10000) {
            return String.valueOf(l);
        } else if (l >= 10000 && l < 100000000) {
            long wan = l / 10000;
            long tempMod = l % 10000;
            // The two digits after the whole part are taken by integer division and are not
            // rounded. For example, 123456 gives wan 12 and tempMod 3456, so afterFirst is 3 and
            // afterLast is 4, giving "12.34万". An input of 10500 gives "1.05万".
            long afterFirst = tempMod / 1000;
            long afterLast = tempMod % 1000 / 100;
            // The decimal part appears when either digit is non-zero. Otherwise only the
            // whole part is returned.
            if (afterFirst > 0 || afterLast > 0) {
                return wan + "." + afterFirst + afterLast + "万";
            } else {
                return wan + "万";
            }
        } else if (l >= 100000000) {
            long yi = l / 100000000;
            long tempMod = l % 100000000;
            long afterFirst = tempMod / 10000000;
            long afterLast = tempMod % 10000000 / 1000000;
            if (afterFirst > 0 || afterLast > 0) {
                return yi + "." + afterFirst + afterLast + "亿";
            } else {
                return yi + "亿";
            }
        }
        return null;
    }

}
