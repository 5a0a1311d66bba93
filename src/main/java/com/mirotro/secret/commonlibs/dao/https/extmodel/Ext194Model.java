package com.mirotro.secret.commonlibs.dao.https.extmodel;

/**
 * The local development server: its address is the setting named by HOST_SETTING (for instance
 * "http://127.0.0.1:8080/"), a Java system property, so no address is fixed in the code.
 */
public class Ext194Model extends ExtModel {
    public static final String HOST_SETTING = "secret.api.host";

    public static String host() {
        return System.getProperty(HOST_SETTING);
    }

    @Override
    public String getSecureHost() {
        // Base URLs end with "/" so relative request paths can be joined without adding a
        // separator.
        return host();
    }

    /**
     * 心跳服务地址
     */
    @Override
    public String getHeartbeatEndpoint() {
        return host();
    }

    /**
     * 微信接口地址: the same server, which stands in for WeChat's OAuth API (sns/...).
     */
    @Override
    public String getWeiXinUrl() {
        return host();
    }

    /**
     * 邀请好友下载地址
     */
    @Override
    public String getInviteDownloadH5Url() {
        // The same invite download prefix is used by every environment model.
        return "https://www.invite.example/download/fx?";
    }

    /**
     * 课程邀请链接地址
     */
    @Override
    public String getCourseDownloadH5Url() {
        // URLs ending in "?" or "=" are prefixes, and the caller's query text or parameter value
        // goes straight after them, so the trailing character must stay.
        return host() + "confucius-h5/share.html?";
    }

    /**
     * 实名认证地址
     */
    @Override
    public String getRealNameAuthUrl() {
        return host() + "confucius-h5/agent/realNameAuthentication.html?token=";
    }

    @Override
    public String getPostShareUrl() {
        return host() + "confucius-h5/postSharing.html?postId=";
    }

    @Override
    public String getAgentApplyUrl() {
        return host() + "confucius-h5/agent/applyAdd.html?token=";
    }

    @Override
    public String getAgentHomeUrl() {
        return host() + "confucius-h5/agent/index.html?token=";
    }
}
