/*
 * Decides whether a version string is newer by comparing dot-separated numeric segments from left
 * to right. The first unequal pair decides the result.
 */
package app.updater.core.util;

/**
 * 版本号比较
 */
public class VersionUtils {

    /**
     * 新版本是否高于当前版本。版本号按 "." 分段逐段比较数字，如 "1.10.0" 高于 "1.9.3"；
     * 段数不同时缺的段按 0 计，非数字部分忽略。
     *
     * @return newVersion 高于 currentVersion 时为 true
     */
    public static boolean compareVersion(String currentVersion, String newVersion) {
        if (newVersion == null || newVersion.trim().isEmpty()) {
            return false;
        }
        // An empty current version means any non-empty new version counts as newer.
        if (currentVersion == null || currentVersion.trim().isEmpty()) {
            return true;
        }
        String[] current = currentVersion.trim().split("\\.");
        String[] latest = newVersion.trim().split("\\.");
        int count = Math.max(current.length, latest.length);
        for (int i = 0; i < count; i++) {
            long a = i < current.length ? number(current[i]) : 0;
            long b = i < latest.length ? number(latest[i]) : 0;
            if (a != b) {
                return b > a;
            }
        }
        // When all segments are equal, as with "1.2" against "1.2.0", the new version is not
        // newer.
        return false;
    }

    public static long number(String part) {
        // Digits are kept and joined: "2-beta3" gives 23. A run of digits too long for a long
        // gives 0.
        String digits = part.replaceAll("[^0-9]", "");
        if (digits.isEmpty()) {
            return 0;
        }
        try {
            return Long.parseLong(digits);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
