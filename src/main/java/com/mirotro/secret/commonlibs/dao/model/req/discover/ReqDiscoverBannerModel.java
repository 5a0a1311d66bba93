/*
 * Query body naming which banner slot to fetch; position is free text, so a value outside the
 * known slot names is not rejected here.
 */
package com.mirotro.secret.commonlibs.dao.model.req.discover;

import java.io.Serializable;

/**
 * 类描述: 轮播位置 ("DiscoveryBanner" / "CourseSynopsis")
 */
public class ReqDiscoverBannerModel implements Serializable {
    public String position;

    public ReqDiscoverBannerModel(String position) {
        this.position = position;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }
}
