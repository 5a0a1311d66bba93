/*
 * Turns a duration in seconds into a zero-padded clock string: "HH:MM:SS" from one hour up,
 * otherwise "MM:SS". formatTime writes the hour part into a shared StringBuffer, and changeSeconds
 * then appends the minutes and seconds to the same buffer.
 */
package com.mirotro.secret.commonlibs.thirdparty.utilcode.util;

public class FormatTimeUtils {

    public static void changeSeconds(long time, int second, StringBuffer format) {
        String preStr = second < 10 ? "0" : "";
        format.append(preStr + second + ":");
        // time % 3600 % 60 is the same as time % 60, the leftover seconds. For example, 3725 gives
        // 5, and the whole string becomes "01:02:05".
        int size = (int) (time % 3600 % 60);
        preStr = size < 10 ? "0" : "";
        format.append(preStr + size);
    }

    public static String formatTime(long time) {
        StringBuffer format = new StringBuffer();
        if (time >= 3600) {
            //"时"部分的格式化
            long hour = time / 3600;
            String preStr = hour < 10 ? "0" : "";
            // Padding only adds a zero below 10, so durations of 100 hours or more print the hour
            // in full.
            format.append(preStr + (int) hour + ":");
            //"分"部分的格式化
            int minute = (int) (time % 3600 / 60);
            changeSeconds(time, minute, format);

        } else {
            //"分"部分的格式化
            int minute = (int) (time % 3600 / 60);
            changeSeconds(time, minute, format);
        }

        return format.toString();
    }
}
