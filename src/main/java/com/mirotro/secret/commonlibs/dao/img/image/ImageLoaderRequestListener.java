/*
 * Reports whether a load succeeded or failed; the implementing loader decides what each boolean
 * result does.
 */
package com.mirotro.secret.commonlibs.dao.img.image;

/**
 * 功能描述：图片加载请求监听
 */
public interface ImageLoaderRequestListener<R> {

  boolean onResourceReady(R resource, boolean isFromCache);

  boolean onLoadFailed(String s, boolean isFirstResource);

}
