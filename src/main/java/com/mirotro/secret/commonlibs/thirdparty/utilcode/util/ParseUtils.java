/*
 * A singleton that reads typed values with fallbacks, plus text shortening. Each parse overload
 * returns the given default when the source is null, the key is missing, or, for int, boolean and
 * String, the value has the wrong type. parseLimit shortens text and adds an ellipsis. The numeric
 * map readers convert the value to its text and then to a double, so Integer, Long, Double and
 * numeric String values all work, and any fraction is dropped toward zero.
 */
package com.mirotro.secret.commonlibs.thirdparty.utilcode.util;

import java.util.Map;

/**
 * 从对象或 Map 中按类型取值的单例工具，取不到时返回默认值
 */
public class ParseUtils {

    public static volatile ParseUtils parse;



    public static final Object s_lock = new Object();

    /**
     * Double-checked locking on s_lock; the volatile field makes the built instance visible to
     * other threads before they skip the lock.
     */
    public static ParseUtils getInstance() {
        if (parse == null) {
            synchronized (s_lock) {
                if (parse == null) {
                    parse = new ParseUtils();
                }
            }
        }
        return parse;
    }

    public int parse(Object o, int defaultValue) {
        if (o instanceof Integer) {
            return (Integer) o;
        }
        return defaultValue;
    }

    public String parseLimit(String content) {
        if (EmptyUtils.isNotEmpty(content)) {
            if (content.length() > 5) {
                // Keeps the first 5 characters, e.g. abcdefg becomes abcde...; text of 5 or fewer
                // characters is returned as is.
                return content.substring(0, 5) + "...";
            }
        }
        return content;
    }

    public long parse(Map<String, Object> body, String key, long value) {
        if (body == null) return value;
        Object o = body.get(key);
        if (o == null) {
            return value;
        } else {
            // A value whose text is not a number, such as a Boolean, makes Double.valueOf throw
            // NumberFormatException instead of returning the default.
            double d = Double.valueOf(String.valueOf(o));
            return (long) d;
        }

    }

    public String parseLimit(String content, int limit) {
        if (EmptyUtils.isNotEmpty(content)) {
            if (content.length() > limit) {
                return content.substring(0, limit) + "...";
            }
        }
        return content;
    }

    public int parse(Map<String, Object> body, String key, int value) {
        if (body == null) return value;
        Object o = body.get(key);
        if (o == null) {
            return value;
        } else {
            double d = Double.valueOf(String.valueOf(o));
            // The cast truncates toward zero, so 2.9 gives 2 and -2.9 gives -2.
            return (int) d;
        }

    }

    public boolean parse(Map<String, Object> body, String key, boolean value) {
        if (body == null) return value;
        Object o = body.get(key);
        if (o == null) return value;
        // Only a real Boolean is read; the string true gives the default.
        if (o instanceof Boolean) {
            return (boolean) o;
        } else {
            return value;
        }
    }

    public String parse(Map<String, Object> body, String key, String value) {
        if (body == null) return value;
        Object o = body.get(key);
        if (o == null) return value;
        if (o instanceof String) {
            return (String) o;
        } else {
            return value;
        }
    }

}
