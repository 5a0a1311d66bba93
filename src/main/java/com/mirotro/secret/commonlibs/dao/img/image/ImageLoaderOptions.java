package com.mirotro.secret.commonlibs.dao.img.image;

/**
 * Per-request options passed to AbstractImageLoader.loadImage. No option is read anywhere yet,
 * so the class has no members.
 */
public class ImageLoaderOptions {
}
