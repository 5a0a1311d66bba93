package com.mirotro.secret.commonlibs.dao.model.resp.discover;

import java.io.Serializable;

/**
 * 类描述: 轮播图
 * imageUrl is the picture; url is the link opened on a tap.
 */
public class DiscoverBannerModel implements Serializable {
    public String imageUrl;
    public String url;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
