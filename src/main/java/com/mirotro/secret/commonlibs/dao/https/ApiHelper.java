/*
 * Builds the host addresses and H5 share and download links the app requests, all read from one
 * ExtModel kept in the static extModel field and chosen on first use. get() and post() turn the
 * shared default Retrofit instance from RetrofitExt into the GET and POST service interfaces. A
 * download link is assembled as a base URL from the model, then a courseId parameter, then the
 * query tail from baseDownloadH5URL carrying the current user's id, the share flag and the
 * channel. Because getExtModel keeps its first choice, whichever host setting is present at first
 * use decides every later address from this class.
 */
package com.mirotro.secret.commonlibs.dao.https;

import com.mirotro.secret.commonlibs.dao.ApiGETService;
import com.mirotro.secret.commonlibs.dao.ApiPOSTService;
import com.mirotro.secret.commonlibs.dao.biz.UserInfoBiz;
import com.mirotro.secret.commonlibs.dao.https.extmodel.Ext194Model;
import com.mirotro.secret.commonlibs.dao.https.extmodel.ExtAliProModel;
import com.mirotro.secret.commonlibs.dao.https.extmodel.ExtModel;

public class ApiHelper {
    /**
     * Values written into the channel query parameter by baseDownloadH5URL;
     * getPostShareDownloadUrl always sends CHANNEL_POSTING.
     */
    public static final  String CHANNEL_POSTING                        = "posting";
    public static final  String CHANNEL_COUPON                         = "coupon";
    public static final  String CHANNEL_COUPON_OFF                     = "couponOff";
    public static final  String CHANNEL_COURSE_NORMAL                  = "course";
    public static final  String CHANNEL_COURSE_ACTION                  = "activitycourse";
    public static final  String CHANNEL_INVITE_FRIEND_NORMAL           = "common";
    public static final  String CHANNEL_INVITE_FRIEND_ACTION           = "vip";
    public static final  String CHANNEL_AGENT                          = "agent";
    public static final  String QI_NIU_SERVER_DOMAIN                   = "http://downcdn.example";
    /**
     * Public and mutable, so it can be assigned before the first request; getExtModel only builds
     * a model while it is still null.
     */
    public static        ExtModel  extModel;

    /**
     * Created lazily on first use. If extModel was already assigned, that value is kept. The
     * setting Ext194Model.HOST_SETTING, where given, points every host at that server.
     */
    public static ExtModel getExtModel() {
        if (null != extModel) {
            return extModel;
        }
        // Ext194Model is picked only when Ext194Model.host() returns non-null; otherwise
        // ExtAliProModel supplies the hosts.
        extModel = null != Ext194Model.host() ? new Ext194Model() : new ExtAliProModel();
        return extModel;
    }

    /**
     * Each call creates the service from the one shared default Retrofit instance, so requests go
     * to the secure host with that instance's client.
     */
    public static ApiGETService get() {
        return RetrofitExt.getInstance().create(ApiGETService.class);
    }

    public static ApiPOSTService post() {
        return RetrofitExt.getInstance().create(ApiPOSTService.class);
    }

    public static String getSecureHost() {
        return getExtModel().getSecureHost();
    }

    public static String getWeiXinHost() {
        return getExtModel().getWeiXinUrl();
    }

    public static String getHeartbeatEndpoint() {
        return getExtModel().getHeartbeatEndpoint();
    }

    public static String getPostShareUrl() {
        return getExtModel().getPostShareUrl();
    }

    public static String getPostShareDownloadUrl(long postId) {
        // The post id is appended straight after the share URL, e.g. postId 42 gives
        // <shareUrl>42&shareUserId=<id>&isShareAction=false&channel=posting.
        return getExtModel().getPostShareUrl() + postId + baseDownloadH5URL(false, CHANNEL_POSTING);
    }

    /**
     * 获得H5地址
     *
     * @param isShareAction
     * @param channel
     */
    public static String getDownloadH5Url(boolean isShareAction, String channel) {
        // Passing 0L as courseId makes the three-argument overload take the invite download page.
        return getDownloadH5Url(0L, isShareAction, channel);
    }

    /**
     * 拼接基础URL
     *
     * @param isShareAction
     * @param channel
     */
    public static String baseDownloadH5URL(boolean isShareAction, String channel) {
        StringBuilder sb = new StringBuilder();
        // Reads the current user's id through UserInfoBiz on every call; the result starts with &
        // so it only reads as extra parameters after one already in the URL, such as courseId.
        sb.append("&shareUserId=" + UserInfoBiz.getInstance().getUserModel().getId() + "&isShareAction="
                + isShareAction + "&channel=" + channel);
        return sb.toString();
    }

    public static String getDownloadH5Url(long courseId, boolean isShareAction, String channel) {
        StringBuilder sb = new StringBuilder();
        // Any positive courseId selects the course page; zero or a negative id falls back to the
        // invite page, yet the id is still written, e.g. courseId=0.
        if (courseId > 0) {
            sb.append(getExtModel().getCourseDownloadH5Url());
        } else {
            sb.append(getExtModel().getInviteDownloadH5Url());
        }
        // No ? or & is added before courseId=, so the base URL from the model must supply it; e.g.
        // id 7, sharing, channel course gives
        // <courseUrl>courseId=7&shareUserId=<id>&isShareAction=true&channel=course.
        sb.append("courseId=" + courseId).append(baseDownloadH5URL(isShareAction, channel));
        return sb.toString();
    }

    public static String getRealNameUrl() {
        return getExtModel().getRealNameAuthUrl();
    }

    public static String getAgentApplyUrl() {
        return getExtModel().getAgentApplyUrl();
    }

    public static String getAgentHomeUrl() {
        return getExtModel().getAgentHomeUrl();
    }
}
