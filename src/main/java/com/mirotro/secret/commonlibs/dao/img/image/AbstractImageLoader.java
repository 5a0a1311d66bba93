/*
 * Defines a fluent image-loading facade. A loadImage overload picks a URL or drawable-resource
 * source, optionally with ImageLoaderOptions, listener attaches callbacks, and into shows the
 * result in an ImageView or passes it to a target. loadImage and listener return the loader so
 * these calls can be chained.
 */
package com.mirotro.secret.commonlibs.dao.img.image;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

/**
 * 功能描述：图片加载工具类
 */
public abstract class AbstractImageLoader {

  public abstract void into(ImageView iv);

  public abstract <T> void into(View view, AbstractImageLoaderTarget<T> target);

  public abstract AbstractImageLoader loadImage(Context mContext, String url);

  public abstract AbstractImageLoader loadImage(Context mContext, String url,
      ImageLoaderOptions options);

  public abstract AbstractImageLoader loadImage(Context mContext, @DrawableRes int resId);

  public abstract AbstractImageLoader loadImage(Context mContext, @DrawableRes int resId,
      ImageLoaderOptions options);

  public abstract <R> AbstractImageLoader listener(ImageLoaderRequestListener<R> listener);

  /**
   * Releases the load tied to this ImageView; how it does so depends on the implementation.
   */
  public abstract void clear(Context mContext, ImageView iv);

}
