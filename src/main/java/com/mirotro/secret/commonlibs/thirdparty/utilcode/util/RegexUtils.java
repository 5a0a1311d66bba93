/*
 * Checks whether text is exactly a mainland China mobile number.
 */
package com.mirotro.secret.commonlibs.thirdparty.utilcode.util;

import java.util.regex.Pattern;

public final class RegexUtils {

    /**
     * A mainland China mobile number: 11 digits, "1" then 3 to 9.
     */
    private static final Pattern MOBILE_EXACT = Pattern.compile("^1[3-9]\\d{9}$");

    private RegexUtils() {
    }

    public static boolean isMobileExact(CharSequence input) {
        // null gives false; matches() needs the whole input, so "13812345678x" fails.
        return input != null && MOBILE_EXACT.matcher(input).matches();
    }
}
