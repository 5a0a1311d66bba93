/*
 * Drives sign-in, sign-out, account binding and the push-token link for the current user, keeping
 * session flags in SPUtils storage. A login first builds a JSON device-info string on a background
 * thread and posts the credentials. It then fetches the user's own profile, caches it, binds the
 * stored push token and only then reports success to the caller. Logout unbinds the push token
 * when the IS_LOGIN flag is set, clears the flags and posts the logout request; when that finishes
 * it wipes cookies, cached user data and file cache before posting LOGOUT_SUCCESS. Within this
 * class, the IS_LOGIN flag is set true only by sendLoginSuccessEvent, not by login itself.
 */
package com.mirotro.secret.commonlibs.dao.biz;

import com.mirotro.secret.commonlibs.dao.ApiPOSTService;
import com.mirotro.secret.commonlibs.dao.https.ApiHelper;
import com.mirotro.secret.commonlibs.dao.https.RetrofitCallback;
import com.mirotro.secret.commonlibs.dao.https.RetrofitExt;
import com.mirotro.secret.commonlibs.dao.https.cookiejar.CookieJarBiz;
import com.mirotro.secret.commonlibs.dao.https.rxjava.SchedulerTransformer;
import com.mirotro.secret.commonlibs.dao.model.common.MessageEvent;
import com.mirotro.secret.commonlibs.dao.model.common.xinge.ReqBindXinGeModel;
import com.mirotro.secret.commonlibs.dao.model.req.ReqLoginExtendInfoModel;
import com.mirotro.secret.commonlibs.dao.model.req.user.ReqBindAccountParams;
import com.mirotro.secret.commonlibs.dao.model.resp.user.UserModel;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.DeviceUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.EmptyUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.FileMangerUtil;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.GsonUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.SPUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.ThreadUtils;
import com.mirotro.secret.commonlibs.thirdparty.view.floatwindow.FloatWindowView;

import app.listener.BooleanResultCallback;
import feedback.ProgressHud;

import org.greenrobot.eventbus.EventBus;

import com.sh.sdk.shareinstall.ShareInstall;

public class LoginBiz {

    public static final String TAG = "LoginBiz";

    /**
     * Login and bind type codes; the value of each constant is its own name.
     */
    public static final String TYPE_MOBILE_LOGIN = "TYPE_MOBILE_LOGIN";
    public static final String TYPE_WX_LOGIN = "TYPE_WX_LOGIN";

    public static final String TYPE_MOBILE_BIND = "TYPE_MOBILE_BIND";

    public static final String TYPE_MOBILE_CHANGE = "TYPE_MOBILE_CHANGE";

    /**
     * Tags carried by MessageEvent on the default EventBus; this class itself posts LOGIN_SUCCESS
     * and LOGOUT_SUCCESS.
     */
    public static final String LOGIN_SUCCESS = "LOGIN_SUCCESS";
    public static final String CHANGE_PHONE_SUCCESS = "CHANGE_PHONE_SUCCESS";
    public static final String LOGOUT_SUCCESS = "LOGOUT_SUCCESS";
    public static final String BIND_PHONE_SUCCESS = "BIND_PHONE_SUCCESS";

    /**
     * Key of the guest flag in default SPUtils storage; when the key is absent isTourist reads its
     * false default.
     */
    public static final String KEY_TOURIST = "KEY_TOURIST";

    /**
     * Short form that passes empty strings for nickname and gender, which reach the server as
     * empty values.
     */
    public static void login(String username, String password, String bindTypeCode, RetrofitCallback<UserModel> retrofitCallback) {
        login(username, password, bindTypeCode, "", "", retrofitCallback);
    }

    /**
     * Removes the key rather than writing false, so isTourist falls back to its false default;
     * logoutWrap calls this first.
     */
    public static void clearTourist() {
        SPUtils.getInstance().remove(KEY_TOURIST);
    }

    public static boolean isTourist() {
        return SPUtils.getInstance().getBoolean(KEY_TOURIST, false);
    }

    public static void setTourist() {
        SPUtils.getInstance().put(KEY_TOURIST, true);
    }

    /**
     * Reads the push token from the SPUtils store named FORBID_CLEAN_SP_NAME and registers it with
     * the server. The callback gets (false, -1) when no token is stored, and then no request is
     * made; it also gets (false, -1) when the request fails. On success it gets true with the
     * server's integer.
     */
    public static void bindXingeToken(BooleanResultCallback<Integer> resultCallback) {
        String xingeToken = SPUtils.getInstance(SPUtils.FORBID_CLEAN_SP_NAME).getString("KEY_XIN_GE_PUSH_TOKEN");
        if (EmptyUtils.isEmpty(xingeToken)) {
            resultCallback.onResult(false, -1);
            return;
        }

        ReqBindXinGeModel reqXinGeModel = new ReqBindXinGeModel(xingeToken);
        ApiHelper.post().UserXinGeRelationTransactorBinding(reqXinGeModel).compose(SchedulerTransformer.transformer()).subscribe(new RetrofitCallback<Integer>() {
            @Override
            public void onError(String error) {
                resultCallback.onResult(false, -1);
            }

            @Override
            public void onSuccess(Integer data) {
                super.onSuccess(data);
                resultCallback.onResult(true, data);
            }
        });
    }

    /**
     * Mirror of bindXingeToken that posts to the untie endpoint, with the same (false, -1) result
     * for a missing token or an error.
     */
    public static void unbindXingeToken(BooleanResultCallback<Integer> resultCallback) {
        String xingeToken = SPUtils.getInstance(SPUtils.FORBID_CLEAN_SP_NAME).getString("KEY_XIN_GE_PUSH_TOKEN");
        if (EmptyUtils.isEmpty(xingeToken)) {
            resultCallback.onResult(false, -1);
            return;
        }

        ReqBindXinGeModel reqXinGeModel = new ReqBindXinGeModel(xingeToken);
        ApiHelper.post().UserXinGeRelationTransactorUntied(reqXinGeModel).compose(SchedulerTransformer.transformer()).subscribe(new RetrofitCallback<Integer>() {
            @Override
            public void onError(String error) {
                resultCallback.onResult(false, -1);
            }

            @Override
            public void onSuccess(Integer data) {
                super.onSuccess(data);
                resultCallback.onResult(true, data);
            }
        });
    }

    /**
     * Runs getExtendInfo on a worker thread through ThreadUtils, not on the caller's thread, then
     * continues into the full login with the resulting JSON.
     */
    public static void login(String username, String password, String bindTypeCode, String nickname, String gender, RetrofitCallback<UserModel> retrofitCallback) {
        ThreadUtils.runOnSubThread(new Runnable() {
            @Override
            public void run() {
                String extendInfo = getExtendInfo();

                login(username, password, bindTypeCode, nickname, gender, extendInfo, retrofitCallback);
            }
        });
    }

    /**
     * Gathers device and attribution data into a ReqLoginExtendInfoModel and serializes it with
     * Gson. The emulator, proxy and VPN checks are sent as the strings "Yes" or "No". Channel,
     * course, coupon and invite status come from ShareInstallBiz.
     */
    public static String getExtendInfo() {
        ReqLoginExtendInfoModel extendInfoModel = new ReqLoginExtendInfoModel();

        extendInfoModel.setSystemPlatform("Android");
        extendInfoModel.setSystemVersion(DeviceUtils.getSystemVersion());
        extendInfoModel.setDeviceToken(DeviceUtils.getAndroidID());
        extendInfoModel.setSimulator(DeviceUtils.isEmulator() ? "Yes" : "No");
        extendInfoModel.setProxyIp(DeviceUtils.isProxy() ? "Yes" : "No");

        String ip = "127.0.0.1";
        extendInfoModel.setIp(ip);
        extendInfoModel.setVpn(DeviceUtils.isVpn() ? "Yes" : "No");
        extendInfoModel.setChannel(ShareInstallBiz.getShareInstallOrUMChannel());

        extendInfoModel.setCourseId(ShareInstallBiz.getCourseId());
        extendInfoModel.setCouponIdList(ShareInstallBiz.getCouponId());
        extendInfoModel.setActivityVipStatus(ShareInstallBiz.isVipActionInvite());
        extendInfoModel.setActivityCourseStatus(ShareInstallBiz.isCourseActionInvite());

        return GsonUtils.toJson(extendInfoModel);
    }

    /**
     * Full login, posted through RetrofitExt.getInstanceOrigin() rather than ApiHelper. An agent
     * share user id of 0 is sent as an empty string, any other id as its decimal text, e.g. 1024
     * becomes "1024". If either the login post or the profile query fails, the progress hud is
     * dismissed and the error is forwarded; the callback may be null.
     */
    public static void login(String username, String password, String bindTypeCode, String nickname, String gender, String extendInfo, RetrofitCallback<UserModel> retrofitCallback) {
        RetrofitExt.getInstanceOrigin().create(ApiPOSTService.class).userLogin(username, password, true, bindTypeCode, "App",
                DeviceUtils.getMacAddress(), "android", nickname, gender, ShareInstallBiz.getAgentShareUserId() == 0 ? "" : String.valueOf(ShareInstallBiz.getAgentShareUserId()), extendInfo)
                .compose(SchedulerTransformer.transformer())
                .subscribe(new RetrofitCallback<String>() {
                    @Override
                    public void onError(String error) {
                        ProgressHud.dismissProgress();
                        if (retrofitCallback != null) {
                            retrofitCallback.onError(error);
                        }
                    }

                    @Override
                    public void onSuccess(String data) {
                        // The login response body is not read; success here only starts the
                        // profile query.
                        super.onSuccess(data);

                        UserInfoBiz.getInstance().querySelfUser(new RetrofitCallback<UserModel>() {
                            @Override
                            public void onError(String error) {
                                ProgressHud.dismissProgress();
                                if (retrofitCallback != null) {
                                    retrofitCallback.onError(error);
                                }
                            }

                            @Override
                            public void onSuccess(UserModel data) {
                                super.onSuccess(data);
                                // Caches the fetched profile under KEY_USER_MODEL_MIME before the
                                // caller hears of success.
                                SPUtils.getInstance().put("KEY_USER_MODEL_MIME", data);

                                // Success does not depend on the push binding: the inner callback
                                // ignores its result, reports the registration through
                                // ShareInstall and then hands the profile to the caller.
                                LoginBiz.bindXingeToken(new BooleanResultCallback<Integer>() {
                                                                        @Override
                                                                        public void onResult(boolean success, Integer resultData) {

                                                                            ShareInstall.getInstance().reportRegister();

                                                                            if (retrofitCallback != null) {
                                                                                retrofitCallback.onSuccess(data);
                                                                            }
                                                                        }
                                                                    });
                            }
                        });
                    }
                });
    }

    /**
     * Logout with no result callback.
     */
    public static void logout() {
        logout(null);
    }

    /**
     * When IS_LOGIN is set, the push token is unbound first, so that request goes out before
     * logoutWrap clears the cookies. The unbind outcome is ignored and logoutWrap follows in both
     * branches.
     */
    public static void logout(final RetrofitCallback<Boolean> resultCallback) {
        if (isLogin()) {
            LoginBiz.unbindXingeToken((success, resultData) ->
                    logoutWrap(resultCallback));
        } else {
            logoutWrap(resultCallback);
        }
    }

    /**
     * Clears the guest flag and writes IS_LOGIN false before the server request is sent, so
     * isLogin reads false at once, even if the request later fails.
     */
    public static void logoutWrap(final RetrofitCallback<Boolean> resultCallback) {
        clearTourist();

        SPUtils.getInstance().put("IS_LOGIN", false, true);

        ApiHelper.post().loginOut().compose(SchedulerTransformer.transformer()).subscribe(new RetrofitCallback<String>() {
            @Override
            public void onError(String error) {
                if (resultCallback != null) {
                    resultCallback.onError(error);
                }
            }

            // Teardown order is cookies, cached user model, all file caches, the floating window,
            // then the LOGOUT_SUCCESS event, so listeners of that event see the state already
            // cleared. The caller's callback gets true last.
            @Override
            public void onFinish() {
                super.onFinish();

                //清除cookie
                CookieJarBiz.getInstance().persistentCookieJar.clear();
                //清除用户信息
                UserInfoBiz.getInstance().clearUserModel();
                //清除文件缓存
                FileMangerUtil.getInstance().clearAllCache(true);
                //关闭浮窗
                FloatWindowView.releaseFloatWindow();
                //发送退出登录事件
                EventBus.getDefault().post(new MessageEvent(LOGOUT_SUCCESS));

                if (resultCallback != null) {
                    resultCallback.onSuccess(true);
                }

            }
        });
    }

    /**
     * Wraps the four values in ReqBindAccountParams and forwards the server's string result; on
     * error the progress hud is dismissed first. A null callback is allowed.
     */
    public static void bindAccount(long userId, String password, String bindTypeCode, String username, RetrofitCallback<String> retrofitCallback) {
        ReqBindAccountParams params = new ReqBindAccountParams(userId, password, bindTypeCode, username);

        ApiHelper.post().bindAccount(params).compose(SchedulerTransformer.transformer()).subscribe(new RetrofitCallback<String>() {
            @Override
            public void onError(String error) {
                ProgressHud.dismissProgress();
                if (retrofitCallback != null) {
                    retrofitCallback.onError(error);
                }
            }

            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                if (retrofitCallback != null) {
                    retrofitCallback.onSuccess(data);
                }
            }
        });
    }

    /**
     * Reads the IS_LOGIN flag, false when it was never written; in this class it is written true
     * by sendLoginSuccessEvent and false by logoutWrap.
     */
    public static boolean isLogin() {
        return SPUtils.getInstance().getBoolean("IS_LOGIN", false);
    }

    /**
     * Sets the flag before posting LOGIN_SUCCESS, so subscribers that call isLogin while handling
     * the event see true.
     */
    public static void sendLoginSuccessEvent() {
        SPUtils.getInstance().put("IS_LOGIN", true);

        EventBus.getDefault().post(new MessageEvent(LoginBiz.LOGIN_SUCCESS));
    }
}
