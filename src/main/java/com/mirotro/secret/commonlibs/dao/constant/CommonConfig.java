package com.mirotro.secret.commonlibs.dao.constant;

import android.app.Application;

import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.Utils;

import java.io.File;

/**
 * The app's directories, all app-specific storage (no storage permission needed):
 * <ul>
 * <li>{@link #APP_EXT_DIR}: the app's external files directory (internal files directory when there
 * is no external storage), without a trailing separator;</li>
 * <li>{@link #DIR_IMG}: pictures the user saves (posters, images from the viewer and the web
 * page), under APP_EXT_DIR;</li>
 * <li>{@link #DIR_IMAGE_CACHE} and {@link #DIR_VIDEO_CACHE}: temporary share images and the short
 * video player's cache, under the app's cache directory, so clearing the cache removes them.</li>
 * </ul>
 * DIR_* end with a separator, so a file name can be appended directly. The paths are fixed when the
 * class is first used, after the application has started. Directories are made by whoever writes
 * into them.
 */
public final class CommonConfig {

    public static final String APP_EXT_DIR = filesDir().getAbsolutePath();

    public static final String DIR_IMG = APP_EXT_DIR + File.separator + "image" + File.separator;

    public static final String DIR_IMAGE_CACHE = cacheDir().getAbsolutePath() + File.separator + "image" + File.separator;

    public static final String DIR_VIDEO_CACHE = cacheDir().getAbsolutePath() + File.separator + "video" + File.separator;

    private CommonConfig() {
    }

    private static File filesDir() {
        Application app = Utils.getApp();
        File dir = app.getExternalFilesDir(null);
        return dir != null ? dir : app.getFilesDir();
    }

    private static File cacheDir() {
        Application app = Utils.getApp();
        File dir = app.getExternalCacheDir();
        return dir != null ? dir : app.getCacheDir();
    }
}
