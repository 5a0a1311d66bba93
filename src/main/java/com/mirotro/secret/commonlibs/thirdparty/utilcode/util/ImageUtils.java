package com.mirotro.secret.commonlibs.thirdparty.utilcode.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Base64;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class ImageUtils {

    private ImageUtils() {
    }

    /**
     * The drawable or mipmap resource as a bitmap (a non-bitmap drawable is drawn into one).
     */
    public static Bitmap getBitmap(int resId) {
        Bitmap bitmap = BitmapFactory.decodeResource(Utils.getApp().getResources(), resId);
        if (bitmap != null) {
            return bitmap;
        }
        return drawable2Bitmap(ResUtil.getDrawable(resId));
    }

    /**
     * The image file decoded, or null.
     */
    public static Bitmap getBitmap(String filePath) {
        return filePath == null ? null : BitmapFactory.decodeFile(filePath);
    }

    /**
     * The stream decoded (read to its end, not closed), or null.
     */
    public static Bitmap getBitmap(InputStream is) {
        return is == null ? null : BitmapFactory.decodeStream(is);
    }

    /**
     * The drawable at its intrinsic size (1 x 1 when it has none) as a bitmap; a BitmapDrawable's
     * own bitmap is returned as is. Null for null.
     */
    public static Bitmap drawable2Bitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Writes the bitmap to filePath at quality 100, making its directory and replacing an existing
     * file.
     *
     * @return true when written
     */
    public static boolean save(Bitmap bitmap, String filePath, Bitmap.CompressFormat format) {
        if (bitmap == null || bitmap.isRecycled() || filePath == null) {
            return false;
        }
        File file = new File(filePath);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        OutputStream os = null;
        try {
            os = new BufferedOutputStream(new FileOutputStream(file));
            return bitmap.compress(format, 100, os);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException ignored) {
                    // the data was flushed or the write already failed
                }
            }
        }
    }

    /**
     * The bitmap compressed at quality 100; null for null.
     */
    public static byte[] bitmap2Bytes(Bitmap bitmap, Bitmap.CompressFormat format) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(format, 100, out);
        return out.toByteArray();
    }

    /**
     * A copy of the bitmap whose JPEG at quality 100 is at most maxKb kilobytes (WeChat refuses
     * share thumbnails over 32 KB): the size is halved until it fits. The bitmap itself is returned
     * when it already fits; null for null.
     */
    public static Bitmap compressByMaxSize(Bitmap bitmap, int maxKb) {
        if (bitmap == null) {
            return null;
        }
        long maxBytes = maxKb * 1024L;
        Bitmap current = bitmap;
        while (bitmap2Bytes(current, Bitmap.CompressFormat.JPEG).length > maxBytes
                && current.getWidth() > 1 && current.getHeight() > 1) {
            current = Bitmap.createScaledBitmap(current,
                    Math.max(current.getWidth() / 2, 1), Math.max(current.getHeight() / 2, 1), true);
        }
        return current;
    }

    /**
     * Decodes a Base64 image; a data URL ("data:image/png;base64,...") is accepted too. Null when
     * the text is not a Base64 image.
     */
    public static Bitmap base64ToBitmap(String base64) {
        if (base64 == null) {
            return null;
        }
        String data = base64;
        int comma = data.indexOf(',');
        if (data.startsWith("data:") && comma >= 0) {
            data = data.substring(comma + 1);
        }
        try {
            byte[] bytes = Base64.decode(data, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
