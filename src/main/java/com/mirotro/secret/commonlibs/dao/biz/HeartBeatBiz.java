/*
 * Sends an online-status check for the current user with a heartbeat token. The token is fetched
 * from the server and cached in SharedPreferences. The shared instance loads the cached token and
 * the Android ID once. When the token is empty, checkOnlineUser only requests a new token, so a
 * later call sends the actual check. A "-1" reply empties the in-memory token, which starts that
 * fetch cycle again.
 */
package com.mirotro.secret.commonlibs.dao.biz;

import com.mirotro.secret.commonlibs.dao.ApiPOSTService;
import com.mirotro.secret.commonlibs.dao.https.ApiHelper;
import com.mirotro.secret.commonlibs.dao.https.RetrofitCallback;
import com.mirotro.secret.commonlibs.dao.https.RetrofitExt;
import com.mirotro.secret.commonlibs.dao.https.rxjava.SchedulerTransformer;
import com.mirotro.secret.commonlibs.dao.model.req.ReqHeartBeatModel;
import com.mirotro.secret.commonlibs.dao.model.resp.user.UserModel;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.DeviceUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.EmptyUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.SPUtils;

public class HeartBeatBiz {
    /**
     * The field is volatile so that getInstance's double-checked locking publishes one fully built
     * instance.
     */
    public static volatile HeartBeatBiz inst;
    public static final Object s_lockObj = new Object();
    public static final String KEY_HEART_BEAT_TOKEN = "KEY_HEART_BEAT_TOKEN";
    public String token;
    public String deviceToken;

    public static HeartBeatBiz getInstance() {
        if (inst == null) {
            synchronized (s_lockObj) {
                if (inst == null) {
                    inst = new HeartBeatBiz();
                }
            }
        }
        return inst;
    }


    public HeartBeatBiz() {
        // An empty default makes the first checkOnlineUser call fetch a token instead of sending a
        // check.
        token = SPUtils.getInstance().getString(KEY_HEART_BEAT_TOKEN, "");
        deviceToken = DeviceUtils.getAndroidID();
    }

    private void queryHearBeatToken() {
        ApiHelper.post().queryHearBeatToken()
                .compose(SchedulerTransformer.<String>transformerSync())
                .subscribe(new RetrofitCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        super.onSuccess(data);
                        // The token is persisted so that a new instance starts with it.
                        SPUtils.getInstance().put(KEY_HEART_BEAT_TOKEN, data);
                        token = data;
                    }

                    @Override
                    public void onError(String errorMessage) {

                    }
                });
    }

    public void checkOnlineUser() {
        if (EmptyUtils.isEmpty(token)) {
            queryHearBeatToken();
            return;
        }
        ReqHeartBeatModel heartBeatModel = new ReqHeartBeatModel();
        heartBeatModel.setToken(token);
        UserModel userModel = UserInfoBiz.getInstance().getUserModel();
        // A missing user is sent as id 0.
        heartBeatModel.setId(userModel == null ? 0L : userModel.getId());
        heartBeatModel.setDeviceToken(deviceToken);
        heartBeatModel.setFlag("User");
        // Uses a separate Retrofit instance for heartbeat calls instead of ApiHelper.post().
        RetrofitExt.getInstanceHeart().create(ApiPOSTService.class).checkOnline(heartBeatModel)
                .compose(SchedulerTransformer.<String>transformerSync())
                .subscribe(new RetrofitCallback<String>() {
                    @Override
                    public void onSuccess(String message) {
                        super.onSuccess(message);
                        // A "-1" answer means the token is no longer valid.
                        if (EmptyUtils.isNotEmpty(message) && message.contains("-1")) {
                            // Only the in-memory copy is cleared; the stored value stays until the
                            // next fetched token overwrites it.
                            token = "";
                        }
                    }

                    @Override
                    public void onError(String errorMessage) {

                    }
                });
    }
}
