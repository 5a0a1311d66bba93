package com.mirotro.secret.commonlibs.thirdparty.view.pictureselector.picture.config;

/**
 * Constants shared by the picture selector classes.
 */
public final class PictureConfig {

    /** Media type for pictures, as returned by PictureMimeType.ofImage(). */
    public static final int TYPE_IMAGE = 1;

    /** selectionMode: one picture. */
    public static final int SINGLE = 1;
    /** selectionMode: several pictures, up to maxSelectNum. */
    public static final int MULTIPLE = 2;

    /**
     * Result Intent extra holding an ArrayList of LocalMedia. obtainMultipleResult returns such a
     * list as it is.
     */
    public static final String EXTRA_RESULT_SELECTION = "extra_result_media";

    private PictureConfig() {
    }
}
