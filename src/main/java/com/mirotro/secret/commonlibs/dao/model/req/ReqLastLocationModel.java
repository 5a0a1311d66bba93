/*
 * Request body reporting the user's latest location as five strings: country, province, county,
 * region and a geometry point. Nothing here checks them, so any of them may be left null.
 */
package com.mirotro.secret.commonlibs.dao.model.req;

import com.mirotro.secret.commonlibs.dao.model.base.ReqDataBaseModel;

/**
 * 上报用户最新的定位数据
 */
public class ReqLastLocationModel extends ReqDataBaseModel {

    public String lastLocationCountry;// 国家
    public String lastLocationProvince;// 省份
    /**
     * The field order suggests a place hierarchy, but nothing here ties the four place strings
     * together or checks that they agree.
     */
    public String lastLocationCounty;// 县城
    public String lastLocationRegion;// 区域
    /**
     * The point is kept as one String, so the format of its coordinates is decided wherever the
     * string is built, not in this class.
     */
    public String lastLocationGeometryPoint; // 地理坐标点

    public String getLastLocationCountry() {
        return lastLocationCountry;
    }

    public String getLastLocationCounty() {
        return lastLocationCounty;
    }

    public String getLastLocationGeometryPoint() {
        return lastLocationGeometryPoint;
    }

    public String getLastLocationProvince() {
        return lastLocationProvince;
    }

    public String getLastLocationRegion() {
        return lastLocationRegion;
    }

    public void setLastLocationCountry(String lastLocationCountry) {
        this.lastLocationCountry = lastLocationCountry;
    }

    public void setLastLocationCounty(String lastLocationCounty) {
        this.lastLocationCounty = lastLocationCounty;
    }

    public void setLastLocationGeometryPoint(String lastLocationGeometryPoint) {
        this.lastLocationGeometryPoint = lastLocationGeometryPoint;
    }

    public void setLastLocationProvince(String lastLocationProvince) {
        this.lastLocationProvince = lastLocationProvince;
    }

    public void setLastLocationRegion(String lastLocationRegion) {
        this.lastLocationRegion = lastLocationRegion;
    }
}
