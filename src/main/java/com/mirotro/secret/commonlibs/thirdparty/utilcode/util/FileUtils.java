package com.mirotro.secret.commonlibs.thirdparty.utilcode.util;

import android.app.Application;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class FileUtils {

    private FileUtils() {
    }

    /**
     * The file at that path; null for a blank path.
     */
    public static File getFileByPath(String filePath) {
        return filePath == null || filePath.trim().length() == 0 ? null : new File(filePath);
    }

    /**
     * The app's camera-pictures directory (DCIM/Camera in its external files, or its internal files
     * without external storage), made if missing, with a trailing separator so a file name can be
     * appended.
     */
    public static String getCameraPath() {
        Application app = Utils.getApp();
        File base = app.getExternalFilesDir(Environment.DIRECTORY_DCIM);
        if (base == null) {
            base = new File(app.getFilesDir(), Environment.DIRECTORY_DCIM);
        }
        File dir = new File(base, "Camera");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + File.separator;
    }

    /**
     * Copies src over dest, making dest's directory if needed.
     *
     * @return true when the whole file was copied
     */
    public static boolean copyFile(File src, File dest) {
        if (src == null || dest == null || !src.isFile() || src.equals(dest)) {
            return false;
        }
        File parent = dest.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(src);
            out = new FileOutputStream(dest);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    /**
     * Asks the media scanner to index the file, so a saved picture shows in the gallery.
     */
    public static void updateSystemFile(Context context, String filePath) {
        if (context == null || filePath == null) {
            return;
        }
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{filePath}, null, null);
    }

    /**
     * Deletes what is inside the directory, keeping the directory itself.
     *
     * @return true when everything was deleted
     */
    static boolean deleteAllInDir(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return true;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return true;
        }
        boolean ok = true;
        for (File file : files) {
            if (file.isDirectory()) {
                ok &= deleteAllInDir(file);
            }
            ok &= file.delete();
        }
        return ok;
    }

    /**
     * Total size in bytes of the files under the directory (or of the file).
     */
    static long getLength(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long total = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                total += getLength(child);
            }
        }
        return total;
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
                // nothing left to do
            }
        }
    }
}
