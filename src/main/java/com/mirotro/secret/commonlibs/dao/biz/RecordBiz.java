/*
 * Reports app launches to the server at most once per local calendar day for each of two report
 * kinds, an immediate one and a delayed one. launchRecord builds its request with getLaunchParams,
 * posts it through ApiHelper, and on success stores the current time in the FORBID_CLEAN_SP_NAME
 * preferences under a key for that kind. A failed post stores nothing, so the next check asks for
 * the report again. isNeedImmediatelyUpload and isNeedDelayUpload read those timestamps back
 * through isNewDay, so callers check one of them before calling launchRecord.
 */
package com.mirotro.secret.commonlibs.dao.biz;

import android.text.format.DateUtils;

import com.mirotro.secret.commonlibs.dao.https.ApiHelper;
import com.mirotro.secret.commonlibs.dao.https.RetrofitCallback;
import com.mirotro.secret.commonlibs.dao.https.rxjava.SchedulerTransformer;
import com.mirotro.secret.commonlibs.dao.model.req.action.ReqLaunchParams;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.DeviceUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.SPUtils;

public class RecordBiz {

    public static final String TAG = RecordBiz.class.getSimpleName();

    /*
    * 通过记录最近一次记录的时间，然后跟当前时间作比较，如果不是今天则重新请求一次
    * */
    public final static String TYPE_LAUNCH_IMMEDIATELY = "TYPE_LAUNCH_IMMEDIATELY";
    public final static String TYPE_LAUNCH_DELAY = "TYPE_LAUNCH_DELAY";

    /**
     * type is expected to be one of the two TYPE_ constants. A null type throws from the string
     * switch in getLaunchParams before any request is made. An unknown type sends a request with
     * no operation type and stores no timestamp.
     */
    public static void launchRecord(String type) {
        ApiHelper.post().launchRecord(getLaunchParams(type))
                .compose(SchedulerTransformer.transformerSync())
                .subscribe(new RetrofitCallback<Object>() {
                    @Override
                    public void onSuccess(Object object) {
                        super.onSuccess(object);
                        // Only the two known types write a timestamp. The stored millisecond value
                        // is what isNewDay later compares with today.
                        if (TYPE_LAUNCH_IMMEDIATELY.equals(type)) {
                            SPUtils.getInstance(SPUtils.FORBID_CLEAN_SP_NAME)
                                    .put("KEY_LAUNCH_IMMEDIATELY", System.currentTimeMillis());
                        } else if (TYPE_LAUNCH_DELAY.equals(type)) {
                            SPUtils.getInstance(SPUtils.FORBID_CLEAN_SP_NAME)
                                    .put("KEY_LAUNCH_DELAY", System.currentTimeMillis());
                        }
                    }

                    //上报失败时不做处理
                    @Override
                    public void onError(String message) {
                    }
                });
    }

    /**
     * Device number and channel are always filled. The operation type depends on the type and the
     * login state, and a user id is added only when logged in. For example, TYPE_LAUNCH_DELAY
     * while logged out gives TouristDynamic and no user id.
     */
    public static ReqLaunchParams getLaunchParams(String type) {
        ReqLaunchParams launchParams = new ReqLaunchParams();
        launchParams.setDeviceNo(DeviceUtils.getAndroidID());
        // This is the in-memory channel set when install info is processed, falling back to
        // manifest meta-data, so an early report may carry the meta-data channel.
        launchParams.setChannel(ShareInstallBiz.getShareInstallOrUMChannelLocal());
        switch (type) {
            case TYPE_LAUNCH_IMMEDIATELY:
                if (LoginBiz.isLogin()) {
                    launchParams.setOperationType("UserLogin");
                    launchParams.setUserId(UserInfoBiz.getInstance().getUserModel().getId());
                } else {
                    launchParams.setOperationType("TouristLogin");
                }
                break;
            case TYPE_LAUNCH_DELAY:
                if (LoginBiz.isLogin()) {
                    launchParams.setOperationType("UserDynamic");
                    launchParams.setUserId(UserInfoBiz.getInstance().getUserModel().getId());
                } else {
                    launchParams.setOperationType("TouristDynamic");
                }
                break;
        }
        return launchParams;
    }


    public static boolean isNeedImmediatelyUpload() {
        // A missing key reads as 0L, which isNewDay treats as due, so the first launch after the
        // preferences are created always reports.
        return isNewDay(SPUtils.getInstance(SPUtils.FORBID_CLEAN_SP_NAME).getLong("KEY_LAUNCH_IMMEDIATELY", 0L));
    }

    public static boolean isNeedDelayUpload() {
        return isNewDay(SPUtils.getInstance(SPUtils.FORBID_CLEAN_SP_NAME).getLong("KEY_LAUNCH_DELAY", 0L));
    }

    /**
     * Returns true for 0 (never recorded) or for any time that DateUtils.isToday places outside
     * the current local day. For example, a value stored at 23:59 on the previous day returns
     * true.
     */
    public static boolean isNewDay(long lastTime) {
        if (0 == lastTime) return true;
        if (!DateUtils.isToday(lastTime)) {
            return true;
        }
        return false;
    }

}
