/*
 * Handles install attribution info delivered by the ShareInstall SDK, together with the launch
 * reports tied to it. onLaunch and onWakeUp ask the SDK for an info string, saveInfo persists it
 * under KEY_SHARE_INSTALL_INFO, and updateInfo runs updateInfoWrap after a 300 ms delay on the UI
 * thread. updateInfoWrap records the launch and then picks a course, activity-course, vip or
 * coupon flow from the JSON fields. The getters re-parse the saved JSON on each call and return 0,
 * empty or false when it is absent or malformed. A marker file under CommonConfig.APP_EXT_DIR
 * stops deviceStatisticalRecord once it has succeeded, the KEY_LAUNCH_INSTALL_INFO flag decides
 * whether onLaunch queries the SDK, and shareInstallChannel caches the last parsed channel for
 * RecordBiz.
 */
package com.mirotro.secret.commonlibs.dao.biz;

import android.content.Intent;
import android.text.Html;

import com.mirotro.secret.commonlibs.dao.constant.CommonConfig;
import com.mirotro.secret.commonlibs.dao.https.ApiHelper;
import com.mirotro.secret.commonlibs.dao.https.RetrofitCallback;
import com.mirotro.secret.commonlibs.dao.https.rxjava.SchedulerTransformer;
import com.mirotro.secret.commonlibs.dao.model.req.action.ReqInstallInfoParams;
import com.mirotro.secret.commonlibs.dao.model.req.coupon.ReqCouponByIdParmas;
import com.mirotro.secret.commonlibs.dao.model.req.coupon.ReqGetCouponData;
import com.mirotro.secret.commonlibs.dao.model.req.course.ReqCourseDetailModel;
import com.mirotro.secret.commonlibs.dao.model.req.user.ReqUserModel;
import com.mirotro.secret.commonlibs.dao.model.resp.coupon.CouponModel;
import com.mirotro.secret.commonlibs.dao.model.resp.course.CourseModel;
import com.mirotro.secret.commonlibs.dao.model.resp.user.UserModel;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.ActivityUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.AppUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.DeviceUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.EmptyUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.IntentUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.MetaDataUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.SPUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.SimLogUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.ThreadUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.Utils;

import com.flyco.dialog.widget.NormalDialog;
import com.sh.sdk.shareinstall.listener.AppGetInfoListener;

import app.base.AppRouter;
import app.base.NetworkAwareActivity;
import app.common.dialog.CouponDialog;

import io.reactivex.Observable;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareInstallBiz {

    public static final String TAG = ShareInstallBiz.class.getSimpleName();

    /**
     * Only the existence of this file is checked. Its contents are never written or read.
     */
    public static String SHARE_INSTALL_LAUNCH_INFO_FILE = CommonConfig.APP_EXT_DIR + "/waou_first_launch.txt";

    /**
     * Posts the channel and Android ID only while the marker file is absent. The marker is created
     * only on success, so a failed post is sent again on a later launch.
     */
    public static void deviceStatisticalRecord() {

        if (isShareInstallLaunched()) return; //初次安装应用才记录

        ApiHelper.post().deviceStatisticalRecord(new ReqInstallInfoParams(ShareInstallBiz.getShareInstallOrUMChannel(),
                DeviceUtils.getAndroidID()))
                .compose(SchedulerTransformer.transformerSync())
                .subscribe(new RetrofitCallback<Object>() {
                    @Override
                    public void onSuccess(Object object) {
                        super.onSuccess(object);
                        setShareInstallLaunched();
                    }

                    //记录失败时不做处理
                    @Override
                    public void onError(String message) {
                    }
                });
    }

    /**
     * Both steps guard themselves with stored state. Once both reports have succeeded, further
     * calls on the same day send nothing new.
     */
    public static void launchRecord() {
        deviceStatisticalRecord(); //记录渠道
        if (RecordBiz.isNeedImmediatelyUpload()) {
            RecordBiz.launchRecord(RecordBiz.TYPE_LAUNCH_IMMEDIATELY);
        } else {
            SimLogUtils.d(TAG, "uploaded launch info");
        }
    }

    /**
     * Handles an intent that may arrive while the app is already running. If MainActivity is in
     * the stack, the info is applied in place and the given activity closes. Otherwise the flag is
     * cleared and the app restarts from its launch intent, so onLaunch queries the SDK again.
     */
    public static void onWakeUp(Intent intent, final NetworkAwareActivity activity) {
        com.sh.sdk.shareinstall.ShareInstall.getInstance().getInfo(intent, new AppGetInfoListener() {
            @Override
            public void onGetInfoFinish(String s) {
                saveInfo(s); //保存邀请信息
                //判断当前的应用是不是已经启动
                if (ActivityUtils.isActivityExistsInStack(AppUtils.getAppPackageName() + ".activity.main.MainActivity")) {
                    if (EmptyUtils.isNotEmpty(s)) {
                        updateInfo(s); // 更新分享数据
                    }
                    activity.finish();
                } else {
                    //退出应用，重新启动
                    SPUtils.getInstance(SPUtils.FORBID_CLEAN_SP_NAME).put("KEY_LAUNCH_INSTALL_INFO", false, true);
                    ActivityUtils.finishAllActivities(); //finish所有的页面，杀死所有的页面栈
                    Utils.getApp().startActivity(IntentUtils.getLaunchAppIntent(AppUtils.getAppPackageName(), true));
                }
            }
        });
    }

    /**
     * 获取渠道
     */
    public static void onLaunch(final Intent intent) {
        // The flag is set only by updateInfo, which runs only for non-empty info. Until some info
        // has been applied, every launch asks the SDK again.
        if (SPUtils.getInstance(SPUtils.FORBID_CLEAN_SP_NAME).getBoolean("KEY_LAUNCH_INSTALL_INFO")) {
            launchRecord(); //首次安装记录只触发一次
            return;  //不是首次安装的，不分享
        }

        // saveInfo runs before launchRecord so that deviceStatisticalRecord's channel lookup sees
        // the new string. When the info is empty, the launch is still recorded, using the earlier
        // saved or meta-data channel.
        com.sh.sdk.shareinstall.ShareInstall.getInstance().getInfo(intent, new AppGetInfoListener() {
            @Override
            public void onGetInfoFinish(String s) {
                saveInfo(s);
                launchRecord(); //首次安装记录
                // updateInfoWrap calls launchRecord again, this time after shareInstallChannel is
                // set, but each report still passes its own guard.
                if (EmptyUtils.isNotEmpty(s)) updateInfo(s); // 更新分享数据
            }
        });
    }

    /**
     * Creates the directory first because createNewFile fails when the parent is missing. An
     * IOException is only printed, so the marker stays absent and the device report is retried.
     */
    public static void setShareInstallLaunched() {
        File dir = new File(CommonConfig.APP_EXT_DIR);
        if (!dir.exists()) dir.mkdirs();
        File file = new File(SHARE_INSTALL_LAUNCH_INFO_FILE);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static boolean isShareInstallLaunched() {
        return new File(SHARE_INSTALL_LAUNCH_INFO_FILE).exists();
    }

    public static void updateInfo(String s) {
        // Set before the delayed work starts, so later launches skip the SDK query in onLaunch
        // even if updateInfoWrap fails to parse.
        SPUtils.getInstance(SPUtils.FORBID_CLEAN_SP_NAME).put("KEY_LAUNCH_INSTALL_INFO", true);

        ThreadUtils.runOnUiThread(() -> updateInfoWrap(s), 300); //延迟300ms再处理
    }

    /**
     * 获取渠道，没有则取UMENG_CHANNEL
     */
    public static String getShareInstallOrUMChannel() {
        // Reads the persisted info, so it reflects the last saved string even before
        // updateInfoWrap has run. An absent or empty channel falls back to the UMENG_CHANNEL
        // meta-data entry.
        String channel = getChannel();
        if (EmptyUtils.isEmpty(channel)) {
            channel = MetaDataUtils.getMetaDataInApp("UMENG_CHANNEL");
        }
        return channel;
    }

    /**
     * 本地缓存渠道，因为是异步回调，如果安装后第一次启动应用的话，先去拿umeng设置的渠道，有缓存了就用缓存的
     */
    public static String shareInstallChannel = "";

    /**
     * Unlike getShareInstallOrUMChannel, this uses only the in-memory value from updateInfoWrap.
     * After a process restart it returns the meta-data value until info is processed again.
     */
    public static String getShareInstallOrUMChannelLocal() {
        if (EmptyUtils.isEmpty(shareInstallChannel)) {
            return MetaDataUtils.getMetaDataInApp("UMENG_CHANNEL");
        } else {
            return shareInstallChannel;
        }
    }

    //保存安装参数
    public static void saveInfo(String s) {
        // An empty string never overwrites previously saved info.
        if (EmptyUtils.isNotEmpty(s))
            SPUtils.getInstance(SPUtils.FORBID_CLEAN_SP_NAME).put("KEY_SHARE_INSTALL_INFO", s, true);
    }

    //获取安装参数中的渠道
    public static String getChannel() {
        // optString yields an empty string when channel is absent, and malformed JSON also ends in
        // an empty string.
        String info = SPUtils.getInstance(SPUtils.FORBID_CLEAN_SP_NAME).getString("KEY_SHARE_INSTALL_INFO");
        if (EmptyUtils.isEmpty(info)) return "";
        try {
            JSONObject obj = new JSONObject(info);
            return obj.optString("channel");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    //获取分销者id
    public static long getAgentShareUserId() {
        String info = SPUtils.getInstance(SPUtils.FORBID_CLEAN_SP_NAME).getString("KEY_SHARE_INSTALL_INFO");
        if (EmptyUtils.isEmpty(info)) return 0;
        try {
            JSONObject obj = new JSONObject(info);
            // optLong yields 0 when shareUserId is absent or not numeric, so 0 means no
            // distributor.
            return obj.optLong("shareUserId");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 0;
    }

    // 获取安装参数中的课程id
    public static long getCourseId() {
        String info = SPUtils.getInstance(SPUtils.FORBID_CLEAN_SP_NAME).getString("KEY_SHARE_INSTALL_INFO");
        if (EmptyUtils.isEmpty(info)) return 0;
        try {
            JSONObject obj = new JSONObject(info);
            // As with the distributor id, an absent or non-numeric courseId yields 0.
            return obj.optLong("courseId");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 0;
    }

    // 获取安装参数中的优惠券id
    public static List<Long> getCouponId() {
        String info = SPUtils.getInstance(SPUtils.FORBID_CLEAN_SP_NAME).getString("KEY_SHARE_INSTALL_INFO");
        List<Long> courseCouponList = new ArrayList<>();
        if (EmptyUtils.isEmpty(info)) return courseCouponList;
        try {
            JSONObject obj = new JSONObject(info);
            // optLong yields 0 when courseCouponId is absent. Any parsable info therefore gives a
            // one-element list, for example [0] for info without that key. Only empty or malformed
            // info gives an empty list.
            Long couponId = obj.optLong("courseCouponId");
            courseCouponList.add(couponId);
            return courseCouponList;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return courseCouponList;
    }

    // 是否被邀請
    public static boolean isCourseActionInvite() {
        String info = SPUtils.getInstance(SPUtils.FORBID_CLEAN_SP_NAME).getString("KEY_SHARE_INSTALL_INFO");
        if (EmptyUtils.isEmpty(info)) return false;

        try {
            JSONObject obj = new JSONObject(info);
            long courseId = obj.optLong("courseId");
            boolean isShareAction = obj.optBoolean("isShareAction");
            // A course invite needs isShareAction true and a positive courseId. isVipActionInvite
            // uses the same flag with courseId 0 or less, so at most one of the two returns true.
            return isShareAction && courseId > 0;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean isVipActionInvite() {
        String info = SPUtils.getInstance(SPUtils.FORBID_CLEAN_SP_NAME).getString("KEY_SHARE_INSTALL_INFO");
        if (EmptyUtils.isEmpty(info)) return false;

        try {
            JSONObject obj = new JSONObject(info);
            long courseId = obj.optLong("courseId");
            boolean isShareAction = obj.optBoolean("isShareAction");
            return isShareAction && courseId <= 0;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    //是否分销课程
    public static boolean isCourseDistribution(long courseId) {
        String info = SPUtils.getInstance(SPUtils.FORBID_CLEAN_SP_NAME).getString("KEY_SHARE_INSTALL_INFO");
        if (EmptyUtils.isEmpty(info)) return false;

        try {
            JSONObject obj = new JSONObject(info);
            // An absent courseId parses as 0, so a call with courseId 0 returns true for any
            // parsable info.
            long shareCourseId = obj.optLong("courseId");
            if (shareCourseId == courseId) {
                return true;
            } else {
                return false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Runs after updateInfo's delay. The branches are tried in order and the first match wins. For
     * example, info with channel course, a positive courseId and a courseCouponId opens the course
     * and ignores the coupon.
     */
    public static void updateInfoWrap(String s) {

        // Reports before parsing, so a malformed string still triggers the launch records.
        launchRecord();

        try {
            JSONObject dataObject = new JSONObject(s);
            long shareUserId = dataObject.optLong("shareUserId");
            long courseId = dataObject.optLong("courseId");
            String courseCouponId = "";
            // The key check is made on the raw text. getString also returns a numeric value as
            // text. Below, Long.valueOf throws NumberFormatException for non-numeric text, and
            // the handler below catches it.
            if (s.contains("courseCouponId")) {
                courseCouponId = dataObject.getString("courseCouponId");
            }
            boolean isShareAction = dataObject.optBoolean("isShareAction");
            // Stored before branching, so later RecordBiz requests carry this channel even when no
            // branch applies. An absent channel stores an empty string, which makes
            // getShareInstallOrUMChannelLocal fall back to meta-data.
            shareInstallChannel = dataObject.optString("channel");

            // Example: courseId 5, channel course and isShareAction false opens course 5. The same
            // info with isShareAction true falls through to the later checks.
            if (courseId > 0 && "course".equals(shareInstallChannel) && !isShareAction) {
                SimLogUtils.d(TAG, "-----------normal course share--------");
                AppRouter.openShotView2CourseById(courseId);
            } else if (courseId > 0 && "activitycourse".equals(shareInstallChannel) && !LoginBiz.isLogin()) {
                SimLogUtils.d(TAG, "-----------activitycourse--------");
                buildCourseData(shareUserId, courseId);
            } else if ("vip".equals(shareInstallChannel) && !LoginBiz.isLogin()) {
                SimLogUtils.d(TAG, "-----------vip--------");
                buildVipData(shareUserId);
            } else if (EmptyUtils.isNotEmpty(courseCouponId)) {
                SimLogUtils.d(TAG, "-----------coupon--------" + shareInstallChannel);
                Long couponId = Long.valueOf(courseCouponId);
                buildCouponData(couponId);
            } else {
                SimLogUtils.d(TAG, "updateInfoWrap----normal share----channel:" + shareInstallChannel);
            }
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
        }

    }

    //组装优惠券对话框所需数据
    public static void buildCouponData(long shareUserCouponId) {
        // Login state is read once, when the query starts, and the callback uses that value even
        // if the state changes before the response.
        queryCouponById(shareUserCouponId, LoginBiz.isLogin());
    }

    /**
     * Only the first returned coupon is used. A logged-in user claims it automatically unless
     * vIsReceive is Yes, while a logged-out user only sees the dialog.
     */
    public static void queryCouponById(long shareUserCouponId, boolean isLogin) {
        List<Long> list = new ArrayList<Long>();
        list.add(shareUserCouponId);
        ApiHelper.post().queryCouponById(new ReqCouponByIdParmas(list))
                .compose(SchedulerTransformer.transformer())
                .subscribe(new RetrofitCallback<List<CouponModel>>() {
                    @Override
                    public void onSuccess(List<CouponModel> data) {
                        super.onSuccess(data);
                        if (EmptyUtils.isNotEmpty(data) && data.size() > 0) {
                            if (isLogin) {
                                if ("Yes".equals(data.get(0).getvIsReceive())) {
                                    SimLogUtils.i(TAG, "---已经领取过该优惠券---");
                                } else {
                                    receiveCoupon(data.get(0));
                                }
                            } else {
                                showCouponDialog(data.get(0), false);
                            }
                        } else {
                            SimLogUtils.i(TAG, "---未查到优惠券---");
                        }
                    }
                });
    }

    //领取优惠券
    public static void receiveCoupon(CouponModel courseCouponModel) {
        // The dialog is shown with isLogin true only after the claim succeeds. A failed claim only
        // logs.
        ApiHelper.post().getCouponById(new ReqGetCouponData(courseCouponModel.getId()))
                .compose(SchedulerTransformer.transformer())
                .subscribe(new RetrofitCallback<String>() {
                    @Override
                    public void onError(String message) {
                        SimLogUtils.i(TAG, "---领取失败---");
                    }

                    @Override
                    public void onSuccess(String data) {
                        super.onSuccess(data);
                        showCouponDialog(courseCouponModel, true);
                    }
                });
    }

    public static void showCouponDialog(CouponModel couponModel, boolean isLogin) {
        // The dialog attaches to whatever activity is on top when the response arrives.
        new CouponDialog(ActivityUtils.getTopActivity(), isLogin, couponModel).show();
    }

    //组装课程对话框所需数据
    public static void buildCourseData(Long userId, Long courseId) {
        // merge emits the user and course responses in arrival order. The two callback fields
        // collect them, and the dialog appears only once both are present.
        Observable.merge(ApiHelper.post().queryUser(new ReqUserModel(userId)),
                ApiHelper.post().queryCourseDetail(new ReqCourseDetailModel(courseId)))
                .compose(SchedulerTransformer.transformer())
                .subscribe(new RetrofitCallback<Serializable>() {
                    public UserModel userModel;
                    public CourseModel courseModel;

                    @Override
                    public void onSuccess(Serializable o) {
                        super.onSuccess(o);
                        if (o instanceof UserModel) {
                            userModel = (UserModel) o;
                        } else if (o instanceof CourseModel) {
                            courseModel = (CourseModel) o;
                        }

                        // The first response alone never opens the dialog. If either request emits
                        // nothing, no dialog is shown.
                        if (userModel != null && courseModel != null) {
                            NormalDialog dialog = new NormalDialog(ActivityUtils.getTopActivity());
                            dialog.content(Html.fromHtml("恭喜您领取了【<font color=\"#6bded1\">"
                                    + userModel.getNickname()
                                    + "</font>】" +
                                    "赠送的课程【<font color=\"#6bded1\">"
                                    + courseModel.getTitle()
                                    + "</font>】，可在“学习计划”-“我的课程”中查看。"));
                            dialog.isTitleShow(false);
                            dialog.btnText(new String[]{"查看课程"});
                            dialog.show();
                            // The listener is set after show; the button routes through
                            // openLoginMobile to the user's course list and then dismisses the
                            // dialog.
                            dialog.setOnBtnClickL(new com.flyco.dialog.listener.OnBtnClickL[]{new com.flyco.dialog.listener.OnBtnClickL() {
                                @Override
                                public void onBtnClick() {
                                    AppRouter.openLoginMobile("secret://app/study_mine_course_home");
                                    dialog.dismiss();
                                }
                            }});
                        }
                    }
                });
    }

    //组装会员对话框所需数据
    public static void buildVipData(long userId) {
        // Uses the same pairing as buildCourseData. The reward day count is recognised by its
        // Integer type, so the user response must not also be an Integer.
        Observable.merge(ApiHelper.post().queryUser(new ReqUserModel(userId)),
                ApiHelper.post().VipRewardDayQuery())
                .compose(SchedulerTransformer.transformer())
                .subscribe(new RetrofitCallback<Serializable>() {
                    public UserModel userModel;
                    public Integer day;

                    @Override
                    public void onSuccess(Serializable o) {
                        super.onSuccess(o);
                        if (o instanceof UserModel) {
                            userModel = (UserModel) o;
                        } else if (o instanceof Integer) {
                            day = (Integer) o;
                        }

                        // The day count goes into the text as it stands; for example, 7 yields a
                        // 7-day trial message.
                        if (userModel != null && day != null) {
                            NormalDialog dialog = new NormalDialog(ActivityUtils.getTopActivity());
                            dialog.content(Html.fromHtml("恭喜收到【<font color=\"#6bded1\">"
                                    + userModel.getNickname()
                                    + "</font>】赠送的【会员" + day + "天体验】，价值百元课程免费看。"));
                            dialog.isTitleShow(false);
                            dialog.btnText(new String[]{"立即领取"});
                            dialog.show();
                            dialog.setOnBtnClickL(new com.flyco.dialog.listener.OnBtnClickL[]{new com.flyco.dialog.listener.OnBtnClickL() {
                                @Override
                                public void onBtnClick() {
                                    AppRouter.openLoginMobile("secret://app/vip_home");
                                    dialog.dismiss();
                                }
                            }});
                        }
                    }
                });
    }
}
