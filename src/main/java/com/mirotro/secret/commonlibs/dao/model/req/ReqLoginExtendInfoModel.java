/*
 * Extra data sent with a login: device and network markers, platform details, a channel, and
 * optional course and coupon selections. Wrapper Boolean and Long types let the status flags and
 * courseId stay null, which is distinct from false or zero. The simulator, vpn and proxyIp markers
 * are plain strings, not booleans.
 */
package com.mirotro.secret.commonlibs.dao.model.req;

import java.io.Serializable;
import java.util.List;

/**
 * 登录额外信息
 */
public class ReqLoginExtendInfoModel implements Serializable {

    /**
     * Both status flags are wrapper Booleans, so their getters may return null, and unboxing that
     * into a boolean throws NullPointerException.
     */
    public Boolean activityCourseStatus;
    public Boolean activityVipStatus;
    public String channel;// 渠道
    public String deviceToken;// 设备唯一标识
    public String ip;// ip
    public String proxyIp;// isProxyIp <代理ip>
    public String simulator;// isSimulator <模拟器标记>
    public String systemPlatform;// 系统平台
    public String systemVersion;// 系统版本
    public String vpn;// isVpn <VPN标记>
    /**
     * courseId is a Long for the same reason: it is null when no course is given, and unboxing
     * null into a long throws.
     */
    public Long courseId;// 课程 id
    /**
     * getCouponIdList hands back the stored list itself, so edits by the caller change this
     * object. It is null when unset.
     */
    public List<Long> couponIdList;// 优惠券Id 集合

    public Boolean getActivityCourseStatus() {
        return activityCourseStatus;
    }

    public Boolean getActivityVipStatus() {
        return activityVipStatus;
    }

    public String getChannel() {
        return channel;
    }

    public List<Long> getCouponIdList() {
        return couponIdList;
    }

    public Long getCourseId() {
        return courseId;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public String getIp() {
        return ip;
    }

    public String getProxyIp() {
        return proxyIp;
    }

    public String getSimulator() {
        return simulator;
    }

    public String getSystemPlatform() {
        return systemPlatform;
    }

    public String getSystemVersion() {
        return systemVersion;
    }

    public String getVpn() {
        return vpn;
    }

    public void setActivityCourseStatus(Boolean activityCourseStatus) {
        this.activityCourseStatus = activityCourseStatus;
    }

    public void setActivityVipStatus(Boolean activityVipStatus) {
        this.activityVipStatus = activityVipStatus;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setCouponIdList(List<Long> couponIdList) {
        this.couponIdList = couponIdList;
    }

    public void setCourseId(Long courseId) {
        this.courseId = courseId;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setProxyIp(String proxyIp) {
        this.proxyIp = proxyIp;
    }

    public void setSimulator(String simulator) {
        this.simulator = simulator;
    }

    public void setSystemPlatform(String systemPlatform) {
        this.systemPlatform = systemPlatform;
    }

    public void setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
    }

    public void setVpn(String vpn) {
        this.vpn = vpn;
    }
}
