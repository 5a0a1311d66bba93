package com.mirotro.secret.commonlibs.dao.model.resp.user;

import java.io.Serializable;

/**
 * 类描述: 会员信息
 * endTime is the server's time string.
 */
public class UserVipInfoModel implements Serializable {
    public String endTime;

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
