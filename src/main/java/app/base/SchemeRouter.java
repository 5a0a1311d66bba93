/*
 * Turns link strings into screen openings through AppRouter. openUri picks by prefix: app-scheme
 * links go to routePage, web links to the web view, with a token fetched and appended first for
 * the app's own H5 host, and bare www links get an http prefix. routePage chooses a screen from
 * the page name and uses getParam to read the id from its query.
 */
package app.base;

import android.net.Uri;

import com.mirotro.secret.commonlibs.dao.biz.LoginBiz;
import com.mirotro.secret.commonlibs.dao.biz.TokenBiz;
import com.mirotro.secret.commonlibs.dao.biz.UserInfoBiz;
import com.mirotro.secret.commonlibs.dao.https.ApiHelper;
import com.mirotro.secret.commonlibs.dao.https.RetrofitCallback;

public class SchemeRouter {

    public static void routePage(String uri) {
        String uriModify = "";
        // Example: "course_detail?id=42" splits into the page name and "id=42", and getParam
        // yields "42"; with no '?' or more than one, uriModify stays empty.
        String[] parts = uri.split("\\?");
        if (parts.length == 2) {
            uriModify = getParam(parts[1], "id");
        }

        switch (parts[0]) {
            case "shot_video_play": //小视频预览
                // An empty or non-numeric id makes the parse throw; when called from openUri that
                // lands in its catch, which opens the main home.
                AppRouter.openPreludeVideo(Long.parseLong(uriModify));
                break;

            case "course_detail":
                AppRouter.openShotView2CourseById(Long.valueOf(uriModify));
                break;

            case "h5_url":
                AppRouter.openWebView(uriModify);
                break;

            case "invite_friend":
                AppRouter.openInviteFriend();
                break;

            case "discover_home":
                AppRouter.openMain(1);
                break;

            case "vip_home":
                AppRouter.openVipHome();
                break;

            case "user_profit_home":
                AppRouter.openProfit();
                break;

            case "daren_course_home":
                // Logged-in users go to their own user detail page; everyone else is sent to the
                // mobile login screen.
                if (LoginBiz.isLogin()) {
                    AppRouter.openUserDetailById(UserInfoBiz.getInstance().getUserModel().getId());
                } else {
                    AppRouter.openLoginMobileDefault();
                }
                break;

            case "user_private_home":
                AppRouter.openMain(3);
                break;

            case "study_mine_course_home":
                AppRouter.openOwnerCourse();
                break;

            case "coupon_home":
                AppRouter.openCoupon();
                break;

            default:
                AppRouter.openMainHome();
        }
    }

    public static void openWithToken(final String url) {
        TokenBiz.queryToken(new RetrofitCallback<String>() {
            @Override
            public void onSuccess(final String token) {
                super.onSuccess(token);
                // Appends the token directly, so url must already end with the query key, as
                // openUri checks with "token="; only onSuccess is overridden here, so this
                // callback opens nothing on failure.
                AppRouter.openWebView(new StringBuilder(url).append(token).toString());
            }
        });
    }

    /**
     * 处理通用跳转 跳转协议
     *
     * @param uri
     */
    public static void openUri(String uri) {
        if (uri.startsWith("secret://app/")) {
            try {
                String pageName = uri.substring("secret://app/".length());
                routePage(pageName);
            } catch (Exception e) {
                AppRouter.openMainHome();
            }
        } else if (uri.startsWith("http")) {
            // The token goes only to the app's own H5 host.
            if (uri.endsWith("token=") && Uri.parse(ApiHelper.getAgentHomeUrl()).getHost().equals(Uri.parse(uri).getHost())) {
                openWithToken(uri);
            } else {
                AppRouter.openWebView(uri);
            }
        } else if (uri.startsWith("www")) {
            AppRouter.openWebView("http://" + uri);
        }
    }

    public static String getParam(String uri, String key) {
        // Keys match case-insensitively and the first match wins; for "a=1&id=7" and key "id" the
        // result is "7", and a missing key gives an empty string.
        uri += "&";
        String[] splits = uri.split("&");
        for (String split : splits) {
            String[] pair = split.split("=");
            if (pair[0].equalsIgnoreCase(key)) {
                return pair[1];
            }
        }
        return "";
    }
}
