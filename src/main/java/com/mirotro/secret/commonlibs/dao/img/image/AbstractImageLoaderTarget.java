/*
 * Receives the result of a load into an arbitrary view. Only onResourceReady is required, and the
 * other callbacks do nothing by default.
 */
package com.mirotro.secret.commonlibs.dao.img.image;

import android.graphics.drawable.Drawable;

/**
 * 功能描述：图片加载目标
 */
public abstract class AbstractImageLoaderTarget<R> {

  public abstract void onResourceReady(R resource);

  public void onLoadCleared(Drawable drawable) {

  }

  public void onLoadStarted() {

  }

  public void onLoadFailed(Drawable drawable) {

  }
}
