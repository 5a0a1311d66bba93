/*
 * Request carrying a user's last known location as three strings: province, region and county, all
 * supplied at construction.
 */
package com.mirotro.secret.commonlibs.dao.model.req.user;

import com.mirotro.secret.commonlibs.dao.model.base.ReqDataBaseModel;

import java.io.Serializable;

public class ReqUpdateAddressParams extends ReqDataBaseModel implements Serializable {

    /**
     * Fields and constructor run from province down to county, while the getters and setters below
     * are listed county first.
     */
    public String lastLocationProvince;
    public String lastLocationRegion;
    public String lastLocationCounty;

    /**
     * The argument order is province, region, county. All three are Strings, so swapping two still
     * compiles and silently sends the wrong value.
     */
    public ReqUpdateAddressParams(String lastLocationProvince, String lastLocationRegion, String lastLocationCounty) {
        this.lastLocationProvince = lastLocationProvince;
        this.lastLocationRegion = lastLocationRegion;
        this.lastLocationCounty = lastLocationCounty;
    }

    public String getLastLocationCounty() {
        return lastLocationCounty;
    }

    public String getLastLocationProvince() {
        return lastLocationProvince;
    }

    public String getLastLocationRegion() {
        return lastLocationRegion;
    }

    public void setLastLocationCounty(String lastLocationCounty) {
        this.lastLocationCounty = lastLocationCounty;
    }

    public void setLastLocationProvince(String lastLocationProvince) {
        this.lastLocationProvince = lastLocationProvince;
    }

    public void setLastLocationRegion(String lastLocationRegion) {
        this.lastLocationRegion = lastLocationRegion;
    }


}
