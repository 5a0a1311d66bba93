package com.mirotro.secret.commonlibs.thirdparty.utilcode.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Times from the server are text in the pattern "yyyy-MM-dd HH:mm:ss" (a bare "yyyy-MM-dd" is read
 * too) or epoch milliseconds. All in the device's time zone.
 */
public final class TimeUtils {

    private static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";
    private static final String DATE_PATTERN = "yyyy-MM-dd";

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    private TimeUtils() {
    }

    public static SimpleDateFormat getFormat(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault());
    }

    public static String millis2String(long millis, DateFormat format) {
        return format.format(new Date(millis));
    }

    /**
     * The time in milliseconds, or -1 when the text can't be read.
     */
    public static long string2Millis(String time) {
        Date date = string2Date(time);
        return date == null ? -1 : date.getTime();
    }

    /**
     * The time as a Date, or null when the text can't be read.
     */
    public static Date string2Date(String time) {
        if (time == null) {
            return null;
        }
        String text = time.trim();
        try {
            return getFormat(DEFAULT_PATTERN).parse(text);
        } catch (ParseException e) {
            try {
                return getFormat(DATE_PATTERN).parse(text);
            } catch (ParseException e2) {
                return null;
            }
        }
    }

    /**
     * Now, as "yyyy-MM-dd HH:mm:ss".
     */
    public static String getNowString() {
        return millis2String(System.currentTimeMillis(), getFormat(DEFAULT_PATTERN));
    }

    public static String getCurrentYear() {
        return String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
    }

    /**
     * 1 to 12.
     */
    public static String getCurrentMonth() {
        return String.valueOf(Calendar.getInstance().get(Calendar.MONTH) + 1);
    }

    public static String getCurrentDay() {
        return String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Days from the start of today: 0 for today, 1 for yesterday, negative for later days.
     */
    private static int daysAgo(long millis) {
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        startOfDay(then);
        Calendar today = Calendar.getInstance();
        startOfDay(today);
        return (int) Math.round((today.getTimeInMillis() - then.getTimeInMillis()) / (double) DAY);
    }

    private static void startOfDay(Calendar c) {
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
    }

    private static boolean isThisYear(long millis) {
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        return then.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * The time of a post or comment: "刚刚" under a minute (or in the future), "5分钟前", "3小时前"
     * (within 24 hours), "昨天" (the day before), "MM-dd" this year, else "yyyy-MM-dd". Text that
     * can't be read is returned as it is.
     */
    public static String getCommentTime(String time) {
        Date date = string2Date(time);
        if (date == null) {
            return time == null ? "" : time;
        }
        long millis = date.getTime();
        long span = System.currentTimeMillis() - millis;
        if (span < MINUTE) {
            return "刚刚";
        }
        if (span < HOUR) {
            return span / MINUTE + "分钟前";
        }
        if (span < DAY) {
            return span / HOUR + "小时前";
        }
        if (daysAgo(millis) == 1) {
            return "昨天";
        }
        if (isThisYear(millis)) {
            return millis2String(millis, getFormat("MM-dd"));
        }
        return millis2String(millis, getFormat(DATE_PATTERN));
    }

    /**
     * When a course was last studied: "刚刚" under a minute (or in the future), "5分钟前",
     * "3小时前" (within 24 hours), "2天前" (under 30 days), else "yyyy-MM-dd".
     */
    public static String getFriendlyTimeSpanInDaysByNow(long millis) {
        long span = System.currentTimeMillis() - millis;
        if (span < MINUTE) {
            return "刚刚";
        }
        if (span < HOUR) {
            return span / MINUTE + "分钟前";
        }
        if (span < DAY) {
            return span / HOUR + "小时前";
        }
        if (span < 30 * DAY) {
            return span / DAY + "天前";
        }
        return millis2String(millis, getFormat(DATE_PATTERN));
    }

    /**
     * A message time: "HH:mm" today, "昨天 HH:mm" yesterday, "MM-dd HH:mm" earlier this year, else
     * "yyyy-MM-dd HH:mm".
     */
    public static String getTimeShowString(long millis) {
        int days = daysAgo(millis);
        if (days == 0) {
            return millis2String(millis, getFormat("HH:mm"));
        }
        if (days == 1) {
            return "昨天 " + millis2String(millis, getFormat("HH:mm"));
        }
        if (isThisYear(millis)) {
            return millis2String(millis, getFormat("MM-dd HH:mm"));
        }
        return millis2String(millis, getFormat("yyyy-MM-dd HH:mm"));
    }

    /**
     * As {@link #getTimeShowString(long)}, for a time given as text in the given pattern. Text that
     * can't be read is returned as it is.
     */
    public static String getTimeShowString(String time, String pattern) {
        if (time == null) {
            return "";
        }
        try {
            return getTimeShowString(getFormat(pattern).parse(time.trim()).getTime());
        } catch (ParseException e) {
            return time;
        }
    }

    /**
     * A VIP end time as "yyyy-MM-dd"; text that can't be read is returned as it is.
     */
    public static String getYearMonthDay(String endTime) {
        Date date = string2Date(endTime);
        if (date == null) {
            return endTime == null ? "" : endTime;
        }
        return millis2String(date.getTime(), getFormat(DATE_PATTERN));
    }

    /**
     * Days of VIP left until the end time, a started day counting as a whole one; 0 once it has
     * passed or when the time can't be read.
     */
    public static long getVipRightsDays(String endTime) {
        Date date = string2Date(endTime);
        if (date == null) {
            return 0;
        }
        long left = date.getTime() - System.currentTimeMillis();
        if (left <= 0) {
            return 0;
        }
        return (left + DAY - 1) / DAY;
    }
}
