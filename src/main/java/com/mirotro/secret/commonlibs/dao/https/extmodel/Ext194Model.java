package com.mirotro.secret.commonlibs.dao.https.extmodel;

public class Ext194Model extends ExtModel {
    @Override
    public String getSecureHost() {
        // Base URLs end with "/" so relative request paths can be joined without adding a
        // separator.
        return "http://192.168.0.194:27681/";
    }

    /**
     * 心跳服务地址
     */
    @Override
    public String getHeartbeatEndpoint() {
        return "http://192.168.0.194:27686/";
    }

    /**
     * 微信接口地址
     */
    @Override
    public String getWeiXinUrl() {
        return "https://api.weixin.qq.com/";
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
        return "http://192.168.0.194/confucius-h5/share.html?";
    }

    /**
     * 实名认证地址
     */
    @Override
    public String getRealNameAuthUrl() {
        return "http://192.168.0.194/confucius-h5/agent/realNameAuthentication.html?token=";
    }

    @Override
    public String getPostShareUrl() {
        return "http://192.168.0.194/confucius-h5/postSharing.html?postId=";
    }

    @Override
    public String getAgentApplyUrl() {
        return "http://192.168.0.194/confucius-h5/agent/applyAdd.html?token=";
    }

    @Override
    public String getAgentHomeUrl() {
        return "http://192.168.0.194/confucius-h5/agent/index.html?token=";
    }
}
