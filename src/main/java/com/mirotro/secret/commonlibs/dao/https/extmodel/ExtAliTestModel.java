/*
 * Supplies an ExtModel with its own fixed hosts, separate from the other implementations. Every
 * getter returns a constant. Hosts end in "/" for path appending, and H5 addresses end where a
 * query string or a parameter value is appended by the caller.
 */
package com.mirotro.secret.commonlibs.dao.https.extmodel;

public class ExtAliTestModel extends ExtModel {
    @Override
    public String getSecureHost() {
        return "https://pt-api.app.example/";
    }

    /**
     * 心跳服务地址
     */
    @Override
    public String getHeartbeatEndpoint() {
        return "https://pt-heartbeat.app.example/";
    }

    /**
     * 微信接口地址
     */
    @Override
    public String getWeiXinUrl() {
        // WeChat calls here go to the real public WeChat API host.
        return "https://api.weixin.qq.com/";
    }

    /**
     * 邀请好友下载地址
     */
    @Override
    public String getInviteDownloadH5Url() {
        return "https://www.invite.example/download/fx?";
    }

    /**
     * 课程邀请链接地址
     */
    @Override
    public String getCourseDownloadH5Url() {
        // Course sharing and the agent pages below share one H5 host, so moving that host means
        // editing each of these getters.
        return "https://mobile.app.example/share.html?";
    }

    /**
     * 实名认证地址
     */
    @Override
    public String getRealNameAuthUrl() {
        return "https://mobile.app.example/agent/realNameAuthentication.html?token=";
    }

    @Override
    public String getPostShareUrl() {
       return "https://mobile.app.example/postSharing.html?postId=";
    }

    @Override
    public String getAgentApplyUrl() {
        return "https://mobile.app.example/agent/applyAdd.html?token=";
    }

    @Override
    public String getAgentHomeUrl() {
        return "https://mobile.app.example/agent/index.html?token=";
    }
}
