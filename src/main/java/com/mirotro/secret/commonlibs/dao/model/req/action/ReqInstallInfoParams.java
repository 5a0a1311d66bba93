/*
 * Holds the channel and device number for an install report, on top of ReqDataBaseModel's fields.
 * Both come in through the only constructor and are stored as given, with no null or format
 * checks.
 */
package com.mirotro.secret.commonlibs.dao.model.req.action;

import com.mirotro.secret.commonlibs.dao.model.base.ReqDataBaseModel;

public class ReqInstallInfoParams extends ReqDataBaseModel {
    public String channel;
    public String deviceNo;

    public ReqInstallInfoParams(String channel, String deviceNo) {
        this.channel = channel;
        this.deviceNo = deviceNo;
    }

    public String getChannel() {
        return channel;
    }

    public String getDeviceNo() {
        return deviceNo;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
    }
}
