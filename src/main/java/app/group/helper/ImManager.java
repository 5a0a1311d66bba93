/*
 * Manages the Tencent Cloud IM session for the signed-in user, whose IM identifier comes from
 * UserInfoBiz. login fetches a user signature from the backend through ApiHelper and then calls
 * TUIKit.login. While that is in flight the static loggingIn flag makes a second login fail. On
 * success it posts an IntValue event on the default EventBus. autoLogin skips the signature fetch
 * and does nothing if TIMManager already has a logged-in user or no identifier is known. logout
 * uninitialises TUIKit and clears ImUtil's last requested id only after the SDK confirms the
 * logout.
 */
package app.group.helper;

import app.event.IntValue;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.utils.ImUtil;
import com.mirotro.secret.commonlibs.dao.biz.UserInfoBiz;
import com.mirotro.secret.commonlibs.dao.https.ApiHelper;
import com.mirotro.secret.commonlibs.dao.https.RetrofitCallback;
import com.mirotro.secret.commonlibs.dao.https.rxjava.SchedulerTransformer;
import com.mirotro.secret.commonlibs.dao.model.base.ReqBlankObjModel;
import com.mirotro.secret.commonlibs.dao.model.resp.account.ImSigModel;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.EmptyUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.SimLogUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.TextUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * 腾讯云 IM 管理工具类
 */
public class ImManager {

    /**
     * Every SimLogUtils call in this class uses this as its log tag; getTag returns the current
     * value.
     */
    public static String TAG = "c";

    public static String getTag() {
        return TAG;
    }

    /**
     * 是否正在登录 IM
     */
    public static boolean loggingIn = false;

    /**
     * 是否正在登录 IM
     */
    public static boolean isLoggingIn() {
        return loggingIn;
    }

    /**
     * 尝试自动登录腾讯云 IM
     */
    public static void autoLogin() {
        String loginUser = TIMManager.getInstance().getLoginUser();
        // 已经登录返回
        if (EmptyUtils.isNotEmpty(loginUser)) return;
        String identifier = UserInfoBiz.getInstance().getUserModel().getImInfo().getIdentifier();
        // Both SDK callbacks are empty, so the result of an auto-login reaches no caller either
        // way.
        if (EmptyUtils.isNotEmpty(identifier)) {
            TIMManager.getInstance().autoLogin(identifier, new TIMCallBack() {
                @Override
                public void onError(int i, String s) {
                }

                @Override
                public void onSuccess() {
                }
            });
        }
    }

    /**
     * 设置登录状态
     *
     * @param loggingIn 是否正在登录
     * @return 登录状态
     */
    public static boolean setLoggingIn(boolean loggingIn) {
        ImManager.loggingIn = loggingIn;
        // Returns the argument just set, not the previous value.
        return loggingIn;
    }

    /**
     * 注销 IM 登录
     */
    public static void logout(final RetrofitCallback<Object> callback) {
        String loginUser = TIMManager.getInstance().getLoginUser();
        // With no logged-in user the SDK is not called; the callback gets success with a message,
        // so not logged in counts as already logged out.
        if (TextUtils.isNullOrEmpty(loginUser)) {
            if (callback != null) callback.onSuccess("IM 未登录");
            return;
        }
        TIMManager.getInstance().logout(new TIMCallBack() {
            @Override
            public void onError(int code, String errmsg) {
                SimLogUtils.e(TAG, "IM logout failed. code: " + code + " errmsg: " + errmsg);
                if (callback != null) callback.onError(errmsg);
            }

            @Override
            public void onSuccess() {
                SimLogUtils.d(TAG, "IM logout success");
                // The caller's onSuccess runs before TUIKit.unInit and the ImUtil reset, so code
                // in that callback runs while the kit is still initialised.
                if (callback != null) callback.onSuccess("success");
                TUIKit.unInit();
                ImUtil.mLastRequsetImId = "";
            }
        });
    }

    /**
     * 登录腾讯云 IM
     */
    public static void login(final RetrofitCallback<Boolean> loginCallback) {
        final String identifier = UserInfoBiz.getInstance().getUserModel().getImInfo().getIdentifier();
        // Checked before any network call, so a missing identifier fails at once without fetching
        // a signature.
        if (EmptyUtils.isEmpty(identifier)) {
            if (loginCallback != null) loginCallback.onError("身份信息获取失败");
            return;
        }
        ApiHelper.post().queryImSig(new ReqBlankObjModel()).compose(SchedulerTransformer.transformer()).subscribe(new RetrofitCallback<ImSigModel>() {
            @Override
            public void onSuccess(ImSigModel imSigModel) {
                // Three cases share one outcome: no model, no signature, or a login already in
                // progress. Each sends the same error message to the caller and leaves loggingIn
                // unchanged.
                if (null == imSigModel || null == imSigModel.getUserSig() || isLoggingIn()) {
                    SimLogUtils.e(TAG, "onSuccess: ---userSig null----------");
                    if (loginCallback != null) loginCallback.onError("身份信息获取失败");
                } else {
                    // Set before TUIKit.login and cleared in both of its callbacks, so a login
                    // that arrives meanwhile takes the error branch above.
                    setLoggingIn(true);
                    TUIKit.login(identifier, imSigModel.getUserSig(), new IUIKitCallBack() {
                        @Override
                        public void onSuccess(Object data) {
                            setLoggingIn(false);
                            if (loginCallback != null) loginCallback.onSuccess(true);
                            // Posted only after the caller's onSuccess has been called, and only
                            // on a successful TUIKit login.
                            EventBus.getDefault().post(new IntValue(2));
                        }

                        @Override
                        public void onError(String module, int errCode, String errMsg) {
                            setLoggingIn(false);
                            if (loginCallback != null) loginCallback.onError("身份信息获取失败");
                        }
                    });
                }
            }

            @Override
            public void onError(String errorMessage) {
                // A failed signature request reports the same message as a missing identifier;
                // only the log holds the real error text.
                SimLogUtils.e(TAG, "onError: ---------:" + errorMessage);
                if (loginCallback != null) loginCallback.onError("身份信息获取失败");
            }
        });
    }

}
