package com.mirotro.secret.commonlibs.thirdparty.view.pictureselector.picture;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import com.mirotro.secret.commonlibs.thirdparty.view.pictureselector.picture.config.PictureConfig;

/**
 * Options of one PictureSelector request, set in a chain and sent with forResult.
 * <p>
 * The system picker and camera have no preview, camera tile or crop screen, so previewImage,
 * isCamera, showCropFrame, showCropGrid, rotateEnabled, circleDimmedLayer, scaleEnabled,
 * freeStyleCropEnabled and isDragFrame are accepted and have no effect. enableCrop with
 * withAspectRatio crops the picked pictures around their centre.
 */
public class PictureSelectionModel {

    private final PictureSelector selector;
    private final boolean camera;
    private int maxSelectNum = 9;
    private int selectionMode = PictureConfig.MULTIPLE;
    private boolean compress;
    private boolean crop;
    private int aspectRatioX;
    private int aspectRatioY;
    private Uri cameraOutput;

    PictureSelectionModel(PictureSelector selector, boolean camera) {
        this.selector = selector;
        this.camera = camera;
    }

    /** Most pictures taken from one gallery pick. */
    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    /** PictureConfig.SINGLE (1) or PictureConfig.MULTIPLE (2). */
    public PictureSelectionModel selectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
        return this;
    }

    public PictureSelectionModel previewImage(boolean enable) {
        return this;
    }

    public PictureSelectionModel isCamera(boolean enable) {
        return this;
    }

    /** Crop to the aspect ratio set by withAspectRatio. */
    public PictureSelectionModel enableCrop(boolean enable) {
        this.crop = enable;
        return this;
    }

    /** Scale pictures down and re-encode them as JPEG; the result is in getCompressPath. */
    public PictureSelectionModel compress(boolean enable) {
        this.compress = enable;
        return this;
    }

    public PictureSelectionModel withAspectRatio(int x, int y) {
        this.aspectRatioX = x;
        this.aspectRatioY = y;
        return this;
    }

    public PictureSelectionModel showCropFrame(boolean show) {
        return this;
    }

    public PictureSelectionModel showCropGrid(boolean show) {
        return this;
    }

    public PictureSelectionModel rotateEnabled(boolean enable) {
        return this;
    }

    public PictureSelectionModel circleDimmedLayer(boolean enable) {
        return this;
    }

    public PictureSelectionModel scaleEnabled(boolean enable) {
        return this;
    }

    public PictureSelectionModel freeStyleCropEnabled(boolean enable) {
        return this;
    }

    public PictureSelectionModel isDragFrame(boolean enable) {
        return this;
    }

    /**
     * Opens the system picker or camera; the caller's onActivityResult receives requestCode.
     */
    public void forResult(int requestCode) {
        Activity activity = selector.getActivity();
        Fragment fragment = selector.getFragment();
        Context context = fragment != null ? fragment.getContext() : activity;
        if (context == null) {
            return;
        }
        PictureSelector.setPendingRequest(this);
        if (camera) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            cameraOutput = createCameraOutput(context);
            if (cameraOutput != null) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraOutput);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                        | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            if (!start(activity, fragment, intent, requestCode) && cameraOutput != null) {
                try {
                    context.getContentResolver().delete(cameraOutput, null, null);
                } catch (RuntimeException e) {
                    // The entry stays if the media store refuses to remove it.
                }
                cameraOutput = null;
            }
            return;
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        if (getMaxCount() > 1) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        if (!start(activity, fragment, intent, requestCode)) {
            start(activity, fragment, new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI), requestCode);
        }
    }

    private static boolean start(Activity activity, Fragment fragment, Intent intent,
            int requestCode) {
        try {
            if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode);
            } else {
                activity.startActivityForResult(intent, requestCode);
            }
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    /** A new entry in the media store for the camera to write into; null if none can be made. */
    private static Uri createCameraOutput(Context context) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME,
                "IMG_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        try {
            return context.getContentResolver()
                    .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (RuntimeException e) {
            // No storage permission before Android 10, or no media store.
            return null;
        }
    }

    boolean opensCamera() {
        return camera;
    }

    boolean isCompress() {
        return compress;
    }

    boolean isCrop() {
        return crop;
    }

    int getAspectRatioX() {
        return aspectRatioX;
    }

    int getAspectRatioY() {
        return aspectRatioY;
    }

    Uri getCameraOutput() {
        return cameraOutput;
    }

    /** How many pictures one pick may return: 1 for the camera or single mode. */
    int getMaxCount() {
        if (camera || selectionMode == PictureConfig.SINGLE) {
            return 1;
        }
        return Math.max(1, maxSelectNum);
    }
}
