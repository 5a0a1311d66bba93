/*
 * Request parameters for the heartbeat sync call, filled in field by field through setters. Until
 * set, the three strings are null and id is zero.
 */
package com.mirotro.secret.commonlibs.dao.model.req;

import com.mirotro.secret.commonlibs.dao.model.base.ReqDataBaseModel;

/**
 * 同步心跳接口的请求参数
 */
public class ReqHeartBeatModel extends ReqDataBaseModel {

    public String flag;// 心跳标记
    /**
     * id is a primitive long, so an unset id reads as 0 rather than null.
     */
    public long id;
    public String deviceToken;// 设备唯一标识
    public String token;

    public String getDeviceToken() {
        return deviceToken;
    }

    public String getFlag() {
        return flag;
    }

    public long getId() {
        return id;
    }

    public String getToken() {
        return token;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
