package com.mirotro.secret.commonlibs.thirdparty.view.pictureselector.picture;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.fragment.app.Fragment;

import com.mirotro.secret.commonlibs.thirdparty.view.pictureselector.picture.config.PictureConfig;
import com.mirotro.secret.commonlibs.thirdparty.view.pictureselector.picture.entity.LocalMedia;
import com.mirotro.secret.commonlibs.thirdparty.view.pictureselector.picture.tools.PictureFileUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks pictures through the system: the document picker (or the gallery) for openGallery, the
 * camera app for openCamera. The caller's onActivityResult hands the result Intent to
 * obtainMultipleResult, which copies the pictures into the selector's cache folder and, when
 * asked, crops them to the requested aspect ratio and compresses them.
 * <pre>
 * PictureSelector.create(activity).openGallery(PictureMimeType.ofImage())
 *         .maxSelectNum(3).selectionMode(2).compress(true).forResult(188);
 * </pre>
 */
public final class PictureSelector {

    /** Longest side of a compressed picture, px. */
    private static final int MAX_SIDE = 1280;
    private static final int JPEG_QUALITY = 80;

    /** The last request sent, so the static obtainMultipleResult knows its options. */
    private static PictureSelectionModel pendingRequest;
    private static Context appContext;

    private final WeakReference<Activity> activity;
    private final WeakReference<Fragment> fragment;

    private PictureSelector(Activity activity, Fragment fragment) {
        this.activity = new WeakReference<>(activity);
        this.fragment = new WeakReference<>(fragment);
        Context context = fragment != null ? fragment.getContext() : activity;
        if (context != null) {
            appContext = context.getApplicationContext();
        }
    }

    /** The result goes to activity.onActivityResult. */
    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity, null);
    }

    /** The result goes to fragment.onActivityResult. */
    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(fragment.getActivity(), fragment);
    }

    /** mimeType: PictureMimeType.ofImage(); pictures are the only supported type. */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this, false);
    }

    /** mimeType: PictureMimeType.ofImage(); the camera takes one photo. */
    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(this, true);
    }

    Activity getActivity() {
        return activity.get();
    }

    Fragment getFragment() {
        return fragment.get();
    }

    static void setPendingRequest(PictureSelectionModel request) {
        pendingRequest = request;
    }

    /**
     * Turns a picker result into pictures. Accepts an Intent carrying a LocalMedia list under
     * PictureConfig.EXTRA_RESULT_SELECTION (returned as it is), an Intent with one or more content
     * or file uris, or, after openCamera, any Intent (also null) when the camera wrote its photo
     * to the place forResult gave it. Never returns null; pictures that cannot be read are left
     * out.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        if (data != null) {
            ArrayList<LocalMedia> given =
                    data.getParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION);
            if (given != null) {
                return given;
            }
        }
        Context context = appContext;
        if (context == null) {
            return result;
        }
        PictureSelectionModel request = pendingRequest;
        File dir = PictureFileUtils.getCacheDir(context);

        List<Uri> uris = new ArrayList<>();
        if (data != null) {
            ClipData clipData = data.getClipData();
            if (clipData != null) {
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    Uri uri = clipData.getItemAt(i).getUri();
                    if (uri != null && !uris.contains(uri)) {
                        uris.add(uri);
                    }
                }
            }
            if (uris.isEmpty() && data.getData() != null) {
                uris.add(data.getData());
            }
        }
        List<File> files = new ArrayList<>();
        List<String> mimeTypes = new ArrayList<>();
        ContentResolver resolver = context.getContentResolver();
        if (uris.isEmpty() && request != null && request.opensCamera()) {
            File photo = null;
            if (request.getCameraOutput() != null) {
                photo = copyToCache(resolver, request.getCameraOutput(), dir, "image/jpeg");
            }
            if (photo == null && data != null) {
                // Cameras that got no output uri return a small preview bitmap instead.
                photo = saveThumbnail(data.getExtras(), dir);
            }
            if (photo != null) {
                files.add(photo);
                mimeTypes.add("image/jpeg");
            }
        } else {
            int max = request == null ? Integer.MAX_VALUE : request.getMaxCount();
            for (Uri uri : uris) {
                if (files.size() >= max) {
                    break;
                }
                String mimeType = getMimeType(resolver, uri);
                File file = copyToCache(resolver, uri, dir, mimeType);
                if (file != null) {
                    files.add(file);
                    mimeTypes.add(mimeType);
                }
            }
        }

        boolean compress = request != null && request.isCompress();
        boolean crop = request != null && request.isCrop();
        for (int i = 0; i < files.size(); i++) {
            File file = files.get(i);
            LocalMedia media = new LocalMedia();
            media.setPath(file.getAbsolutePath());
            media.setMimeType(mimeTypes.get(i));
            if ((compress || crop) && !"image/gif".equals(mimeTypes.get(i))) {
                String processed = process(file, dir, crop ? request.getAspectRatioX() : 0,
                        crop ? request.getAspectRatioY() : 0, i);
                if (processed != null) {
                    media.setCompressPath(processed);
                    media.setCompressed(true);
                    media.setMimeType("image/jpeg");
                }
            }
            if (compress && media.getCompressPath() == null) {
                // A picture that could not be re-encoded (e.g. a GIF) is passed on unchanged.
                media.setCompressPath(media.getPath());
            }
            result.add(media);
        }
        return result;
    }

    private static String getMimeType(ContentResolver resolver, Uri uri) {
        String type = null;
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            type = resolver.getType(uri);
        } else {
            String extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
            if (!TextUtils.isEmpty(extension)) {
                type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
            }
        }
        return type == null ? "image/jpeg" : type;
    }

    /** Copies the picture behind uri into dir; null when it cannot be read or is empty. */
    private static File copyToCache(ContentResolver resolver, Uri uri, File dir, String mimeType) {
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
        if (TextUtils.isEmpty(extension)) {
            extension = "jpg";
        }
        File target = new File(dir, "IMG_" + System.currentTimeMillis() + "_"
                + Math.abs(uri.hashCode()) + "." + extension);
        InputStream in = null;
        OutputStream out = null;
        try {
            if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) && uri.getPath() != null) {
                in = new FileInputStream(uri.getPath());
            } else {
                in = resolver.openInputStream(uri);
            }
            if (in == null) {
                return null;
            }
            out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            int read;
            long total = 0;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                total += read;
            }
            if (total == 0) {
                target.delete();
                return null;
            }
            return target;
        } catch (IOException | SecurityException e) {
            target.delete();
            return null;
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    private static File saveThumbnail(Bundle extras, File dir) {
        if (extras == null) {
            return null;
        }
        Object value = extras.get("data");
        if (!(value instanceof Bitmap)) {
            return null;
        }
        File target = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        return writeJpeg((Bitmap) value, target) ? target : null;
    }

    /**
     * Decodes file, turns it upright per its EXIF orientation, crops it to ratioX:ratioY around
     * the centre (when both are above 0), scales it to at most MAX_SIDE and writes it as a JPEG
     * into dir. Returns the new path, or null when the file is not a readable picture.
     */
    private static String process(File file, File dir, int ratioX, int ratioY, int index) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / (options.inSampleSize * 2) >= MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (bitmap == null) {
            return null;
        }

        Matrix matrix = new Matrix();
        int degrees = readRotation(file);
        if (degrees != 0) {
            matrix.postRotate(degrees);
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (degrees == 90 || degrees == 270) {
            width = bitmap.getHeight();
            height = bitmap.getWidth();
        }
        // Crop window in upright coordinates.
        int cropWidth = width;
        int cropHeight = height;
        if (ratioX > 0 && ratioY > 0) {
            if ((long) width * ratioY > (long) height * ratioX) {
                cropWidth = (int) ((long) height * ratioX / ratioY);
            } else {
                cropHeight = (int) ((long) width * ratioY / ratioX);
            }
        }
        float scale = Math.min(1f, (float) MAX_SIDE / Math.max(cropWidth, cropHeight));
        int outWidth = Math.max(1, Math.round(cropWidth * scale));
        int outHeight = Math.max(1, Math.round(cropHeight * scale));

        Bitmap output = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        // JPEG has no transparency; transparent parts become white, not black.
        canvas.drawColor(Color.WHITE);
        // Upright the picture around its centre, centre the crop window, then scale.
        Matrix draw = new Matrix(matrix);
        draw.preTranslate(-bitmap.getWidth() / 2f, -bitmap.getHeight() / 2f);
        draw.postScale(scale, scale);
        draw.postTranslate(outWidth / 2f, outHeight / 2f);
        canvas.drawBitmap(bitmap, draw, new Paint(Paint.FILTER_BITMAP_FLAG));
        bitmap.recycle();

        File target = new File(dir, "CMP_" + System.currentTimeMillis() + "_" + index + ".jpg");
        boolean written = writeJpeg(output, target);
        output.recycle();
        return written ? target.getAbsolutePath() : null;
    }

    private static int readRotation(File file) {
        try {
            ExifInterface exif = new ExifInterface(file.getAbsolutePath());
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    private static boolean writeJpeg(Bitmap bitmap, File target) {
        OutputStream out = null;
        try {
            out = new FileOutputStream(target);
            return bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
        } catch (IOException e) {
            return false;
        } finally {
            closeQuietly(out);
        }
    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
                // nothing left to do
            }
        }
    }
}
