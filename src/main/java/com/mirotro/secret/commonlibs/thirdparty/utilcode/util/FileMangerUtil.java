package com.mirotro.secret.commonlibs.thirdparty.utilcode.util;

import android.app.Application;
import android.content.Context;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * The app's cache: its internal and external cache directories (which hold the image and video
 * caches of CommonConfig, Glide's disk cache and the web view's cache).
 */
public final class FileMangerUtil {

    private static final FileMangerUtil INSTANCE = new FileMangerUtil();

    private FileMangerUtil() {
    }

    public static FileMangerUtil getInstance() {
        return INSTANCE;
    }

    /**
     * The cache size as shown in the settings, e.g. "0M" (under 1 KB), "512.5K", "12.34M", "1.2G".
     */
    public String getCacheSizeByFormat(Context context) {
        return formatSize(getCacheSize(context));
    }

    private long getCacheSize(Context context) {
        return FileUtils.getLength(context.getCacheDir()) + FileUtils.getLength(context.getExternalCacheDir());
    }

    /**
     * Empties the cache directories. With clearUserData (on logout) the default SPUtils file is
     * cleared as well; {@link SPUtils#FORBID_CLEAN_SP_NAME} is never cleared.
     */
    public void clearAllCache(boolean clearUserData) {
        Application app = Utils.getApp();
        FileUtils.deleteAllInDir(app.getCacheDir());
        FileUtils.deleteAllInDir(app.getExternalCacheDir());
        if (clearUserData) {
            SPUtils.getInstance().clear();
        }
    }

    static String formatSize(long bytes) {
        double kb = bytes / 1024d;
        if (kb < 1) {
            return "0M";
        }
        double mb = kb / 1024d;
        if (mb < 1) {
            return twoDecimals(kb) + "K";
        }
        double gb = mb / 1024d;
        if (gb < 1) {
            return twoDecimals(mb) + "M";
        }
        return twoDecimals(gb) + "G";
    }

    private static String twoDecimals(double value) {
        return new BigDecimal(value).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }
}
