/*
 * Holds a list of VipReceiveRewardDate entries within the system configuration. The getter returns
 * the stored list itself, which is null until set.
 */
package com.mirotro.secret.commonlibs.dao.model.common.system;

import java.io.Serializable;
import java.util.List;

public class SysFakeDataConfig implements Serializable {

    public List<VipReceiveRewardDate> vipReceiveRewardDate;

    public List<VipReceiveRewardDate> getVipReceiveRewardDate() {
        return vipReceiveRewardDate;
    }

    public void setVipReceiveRewardDate(List<VipReceiveRewardDate> vipReceiveRewardDate) {
        this.vipReceiveRewardDate = vipReceiveRewardDate;
    }
}
