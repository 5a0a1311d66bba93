package com.mirotro.secret.commonlibs.thirdparty.view.pictureselector.picture.config;

/**
 * Media types the selector can be opened for.
 */
public final class PictureMimeType {

    private PictureMimeType() {
    }

    /** Pictures only. */
    public static int ofImage() {
        return PictureConfig.TYPE_IMAGE;
    }
}
