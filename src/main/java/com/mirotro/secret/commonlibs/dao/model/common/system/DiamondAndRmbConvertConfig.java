/*
 * Holds a single long conversion rate between diamonds and RMB; as a long it can carry whole
 * numbers only.
 */
package com.mirotro.secret.commonlibs.dao.model.common.system;

import java.io.Serializable;

public class DiamondAndRmbConvertConfig implements Serializable {
    public long diamondToRmbRate;// 钻石和RMB的转换关系

    public long getDiamondToRmbRate() {
        return diamondToRmbRate;
    }

    public void setDiamondToRmbRate(long diamondToRmbRate) {
        this.diamondToRmbRate = diamondToRmbRate;
    }
}
