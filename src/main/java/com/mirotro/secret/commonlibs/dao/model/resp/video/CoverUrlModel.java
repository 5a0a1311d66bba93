/*
 * A cover image's url with its pixel size, so a caller can compute the aspect ratio before
 * loading, e.g. 1080 by 608 gives about 1.78. Both ints are 0 until set, so check for 0 before
 * dividing.
 */
package com.mirotro.secret.commonlibs.dao.model.resp.video;

import java.io.Serializable;

/**
 * 类描述: 封面图及其宽高 (px)
 */
public class CoverUrlModel implements Serializable {
    public String url;
    public int width;
    public int height;

    public int getHeight() {
        return height;
    }

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
