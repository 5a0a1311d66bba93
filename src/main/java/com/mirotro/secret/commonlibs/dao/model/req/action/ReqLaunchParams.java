/*
 * Collects launch details as settable fields: channel, device number, operation type and user id.
 * The class declares no constructor of its own, so every field starts null.
 */
package com.mirotro.secret.commonlibs.dao.model.req.action;

import com.mirotro.secret.commonlibs.dao.model.base.ReqDataBaseModel;

public class ReqLaunchParams extends ReqDataBaseModel {
    public String channel;
    public String deviceNo;
    public String operationType;
    /**
     * userId is a boxed Long rather than a long, so it can be left null. getUserId then returns
     * that null, and unboxing it into a primitive long throws NullPointerException.
     */
    public Long userId;

    public String getChannel() {
        return channel;
    }

    public String getDeviceNo() {
        return deviceNo;
    }

    public String getOperationType() {
        return operationType;
    }

    public Long getUserId() {
        return userId;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
    }

    public void setOperationType(String operationType) {
        this.operationType = operationType;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
