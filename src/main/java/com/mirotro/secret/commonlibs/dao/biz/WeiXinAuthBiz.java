/*
 * Drives WeiXin sign-in and account binding, starting from an authorization code. Login chains
 * four asynchronous steps. It exchanges the code for an access token, fetches the WeiXin profile,
 * then logs in to the app server through LoginBiz. If the server account has no avatar, it
 * downloads the WeiXin avatar with Glide and uploads it through UploadImgBiz. Binding exchanges
 * the code for a unionid and passes it to LoginBiz.bindAccount for the current user. Each step
 * hands the caller's callback to the next one: success is reported only by the last step, and a
 * failing step reports onError.
 */
package com.mirotro.secret.commonlibs.dao.biz;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.mirotro.secret.commonlibs.dao.ApiGETService;
import com.mirotro.secret.commonlibs.dao.https.RetrofitCallback;
import com.mirotro.secret.commonlibs.dao.https.RetrofitExt;
import com.mirotro.secret.commonlibs.dao.https.rxjava.SchedulerTransformer;
import com.mirotro.secret.commonlibs.dao.img.GlideManger;
import com.mirotro.secret.commonlibs.dao.model.resp.user.UserModel;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.ActivityUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.EmptyUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.FileUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.SPUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.StringUtils;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class WeiXinAuthBiz {
    public static final String WX_BIND_SUCCESS = "WX_BIND_SUCCESS";
    public static final String WX_LOGIN_SUCCESS = "WX_LOGIN_SUCCESS";
    public static final String WX_BIND_ERROR = "WX_BIND_ERROR";
    public static final String WX_LOGIN_ERROR = "WX_LOGIN_ERROR";
    public static final String TAG = "WeiXinAuthBiz";

    /**
     * 微信登录(token)
     */
    public static void weiXinAuthLogin(String code, RetrofitCallback<UserModel> callback) {
        // The token endpoint replies with raw JSON text. Only access_token and unionid are read;
        // if either key is missing, getString throws JSONException, which is reported as an
        // authorization failure.
        RetrofitExt.getWeiXinApiInstance().create(ApiGETService.class)
                .getWeiXinAccessToken("YOUR_WX_APP_ID", "YOUR_WX_APP_SECRET", code, "authorization_code")
                .compose(SchedulerTransformer.transformer())
                .subscribe(new RetrofitCallback<String>() {
                    @Override
                    public void onError(String message) {
                        callback.onError(message);
                    }

                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            String accessToken = jsonObject.getString("access_token");
                            String unionId = jsonObject.getString("unionid");
                            getWeiXinUserInfo(accessToken, unionId, callback);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callback.onError("微信授权失败");
                        }
                    }
                });
    }

    /**
     * 微信绑定(code)
     */
    public static void weiXinAuthBind(String code, RetrofitCallback<String> callback) {
        // The same code-for-token exchange as login, except only unionid is kept; the access token
        // plays no part in binding.
        RetrofitExt.getWeiXinApiInstance().create(ApiGETService.class)
                .getWeiXinAccessToken("YOUR_WX_APP_ID", "YOUR_WX_APP_SECRET", code, "authorization_code")
                .compose(SchedulerTransformer.transformer())
                .subscribe(new RetrofitCallback<String>() {
                    @Override
                    public void onError(String message) {
                        callback.onError(message);
                    }

                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            String unionId = jsonObject.getString("unionid");
                            reqBindWx(unionId, callback);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callback.onError("微信授权失败");
                        }
                    }
                });
    }

    /**
     * 获取微信用户的信息
     */
    public static void getWeiXinUserInfo(String accessToken, String unionId, RetrofitCallback<UserModel> callback) {
        // Here getString throws when any of the four profile keys is absent, so a partial profile
        // fails the whole login with the authorization error.
        RetrofitExt.getWeiXinApiInstance().create(ApiGETService.class)
                .getWeiXinUserInfo(accessToken, unionId)
                .compose(SchedulerTransformer.transformer())
                .subscribe(new RetrofitCallback<String>() {
                    @Override
                    public void onError(String message) {
                        callback.onError(message);
                    }

                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            String nickName = jsonObject.getString("nickname");
                            String gender = jsonObject.getString("sex");
                            String unionId = jsonObject.getString("unionid");
                            String headImgUrl = jsonObject.getString("headimgurl");
                            // The nickname passes through StringUtils.subStringByChar with a limit
                            // of 20 before it is sent to the server.
                            nickName = StringUtils.subStringByChar(nickName,20);
                            reqLogin(nickName, gender, unionId, headImgUrl, callback);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callback.onError("微信授权失败");
                        }
                    }
                });
    }

    /**
     * 上传微信用户的信息到自己的服务器
     *
     * @param wxName   微信名称
     * @param sex      性别
     * @param unionId  登录标识
     * @param avatarUrl 微信头像地址
     */
    public static void reqLogin(String wxName, String sex, String unionId, String avatarUrl, RetrofitCallback<UserModel> callback) {
        // Logs in with the unionid as the account identifier, an empty second argument and login
        // type "WechatOpen". The WeiXin sex value is first converted to the server gender code.
        LoginBiz.login(unionId, "", "WechatOpen", wxName, UserInfoBiz.getGenderFromWx(sex),
                new RetrofitCallback<UserModel>() {
                    @Override
                    public void onSuccess(UserModel result) {
                        super.onSuccess(result);
                        // The returned model is persisted before the avatar check, so storage
                        // holds the account even if the avatar upload later fails. The WeiXin
                        // avatar is uploaded only when the server has none.
                        SPUtils.getInstance().put("KEY_USER_MODEL_MIME", result);
                        if (EmptyUtils.isEmpty(result.getAvatarUrl())) {
                            uploadAvatarToOss(avatarUrl, result, callback);
                        } else {
                            callback.onSuccess(result);
                        }
                    }

                    @Override
                    public void onError(String message) {
                        callback.onError(message);
                    }
                }
        );
    }

    /**
     * 上传微信用户头像到自己的oss
     */
    public static void uploadAvatarToOss(String avatarUrl, UserModel userModel, RetrofitCallback<UserModel> callback) {
        // Glide is bound to the current top activity and asked for the downloaded file rather than
        // a decoded image.
        GlideManger.getInstance().glide(ActivityUtils.getTopActivity())
                .downloadOnly()
                .load(avatarUrl)
                .into(new CustomTarget<File>() {
                    @Override
                    public void onResourceReady(File resource, Transition<? super File> transition) {
                        //拷贝文件
                        String camerPath = FileUtils.getCameraPath() + System.currentTimeMillis() + ".jpg";
                        // The downloaded file sits in Glide's cache, so it is copied to a .jpg
                        // under the camera path, named by the current millisecond time, before
                        // uploading.
                        File tmp = FileUtils.getFileByPath(camerPath);
                        FileUtils.copyFile(resource, tmp);
                        //上传头像
                        UploadImgBiz.uploadAvatar(camerPath, new RetrofitCallback<String>() {
                            @Override
                            public void onSuccess(String result) {
                                super.onSuccess(result);
                                // The temporary copy is deleted once the upload finishes, whether
                                // it succeeded or failed.
                                if (tmp != null) {
                                    tmp.delete();
                                }
                                // The uploaded image address becomes the avatar, and the model is
                                // stored again before the caller is notified.
                                userModel.setAvatarUrl(result);
                                SPUtils.getInstance().put("KEY_USER_MODEL_MIME", userModel);
                                callback.onSuccess(userModel);
                            }

                            @Override
                            public void onError(String message) {
                                if (tmp != null) {
                                    tmp.delete();
                                }
                                callback.onError(message);
                            }
                        });
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {

                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        // A failed avatar download ends the login flow with an error, even though
                        // the server login itself has already succeeded and been persisted.
                        callback.onError("头像上传失败");
                    }
                });
    }

    /**
     * 微信账号绑定
     */
    public static void reqBindWx(String unionId, RetrofitCallback<String> callback) {
        // Binds to the id of the cached current user; if none is cached, getUserModel returns a
        // blank model, so the id sent is whatever that blank model holds.
        LoginBiz.bindAccount(UserInfoBiz.getInstance().getUserModel().getId(),
                "", "WechatOpen", unionId, new RetrofitCallback<String>() {
                    @Override
                    public void onError(String message) {
                        callback.onError(message);
                    }

                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        callback.onSuccess(result);
                    }
                }
        );
    }
}
