/*
 * Abstract contract for a set of base addresses: API and heartbeat hosts, the WeChat API base, and
 * H5 page prefixes. Subclasses supply every value. The class is Serializable but declares no
 * fields, so an instance carries nothing beyond its class.
 */
package com.mirotro.secret.commonlibs.dao.https.extmodel;

import java.io.Serializable;

public abstract class ExtModel implements Serializable {

    /**
     * Secure请求地址
     */
    public abstract String getSecureHost();

    /**
     * 微信接口地址
     */
    public abstract String getWeiXinUrl();

    /**
     * 心跳服务地址
     */
    public abstract String getHeartbeatEndpoint();

    /**
     * 邀请好友下载地址
     */
    public abstract String getInviteDownloadH5Url();

    /**
     * 课程邀请链接地址
     */
    public abstract String getCourseDownloadH5Url();

    /**
     * 实名认证地址
     */
    public abstract String getRealNameAuthUrl();

    /**
     * 帖子分享链接
     */
    public abstract String getPostShareUrl();

    /**
     * 申请代理地址
     */
    public abstract String getAgentApplyUrl();

    /**
     * 代理中心主页
     */
    public abstract String getAgentHomeUrl();

}
