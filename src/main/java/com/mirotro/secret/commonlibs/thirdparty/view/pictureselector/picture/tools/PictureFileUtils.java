package com.mirotro.secret.commonlibs.thirdparty.view.pictureselector.picture.tools;

import android.content.Context;

import java.io.File;

/**
 * The selector's working folder, which holds the copies and compressed versions of picked
 * pictures.
 */
public final class PictureFileUtils {

    private static final String CACHE_DIR_NAME = "picture_selector";

    private PictureFileUtils() {
    }

    /** The working folder (created if missing), in the app's external cache when there is one. */
    public static File getCacheDir(Context context) {
        File base = context.getExternalCacheDir();
        if (base == null) {
            base = context.getCacheDir();
        }
        File dir = new File(base, CACHE_DIR_NAME);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /** Deletes every file in the working folder, e.g. once the picked pictures are uploaded. */
    public static void deleteCacheDirFile(Context context) {
        File base = context.getExternalCacheDir();
        deleteFiles(base == null ? null : new File(base, CACHE_DIR_NAME));
        deleteFiles(new File(context.getCacheDir(), CACHE_DIR_NAME));
    }

    private static void deleteFiles(File dir) {
        if (dir == null) {
            return;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteFiles(file);
            }
            file.delete();
        }
    }
}
