/*
 * Hosts the app's four-tab main screen, where a bottom tab bar drives a pager holding the home,
 * course, pond and mine fragments, and tabIndex follows the shown page across tab clicks, new
 * intents and saved state. onCreate builds the views, registers with EventBus, starts the IM SDK
 * in the main process and requests the system config. Once that config arrives, runLaunchTasks
 * checks for an update and restarts the periodic heartbeat and study-record sync kept in
 * disposables. EventBus login and logout events start or clear those timers, and login also signs
 * into IM. Incoming IM messages refresh their conversation and may remove an invited user, while
 * onResume refreshes the pond unread badge and arms a one-shot delayed launch record.
 */
package com.mirotro.secret.activity.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.flyco.tablayout.utils.UnreadMsgUtils;
import com.flyco.tablayout.widget.MsgView;
import com.google.gson.Gson;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMSdkConfig;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.group.TIMGroupDetailInfoResult;
import com.tencent.imsdk.session.SessionWrapper;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IMEventListener;
import com.tencent.qcloud.tim.uikit.config.CustomFaceConfig;
import com.tencent.qcloud.tim.uikit.config.GeneralConfig;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.utils.FileUtil;
import com.tencent.qcloud.tim.uikit.utils.TUIKitLog;
import com.mirotro.secret.R;
import com.mirotro.secret.commonlibs.dao.biz.CourseRecordBiz;
import com.mirotro.secret.commonlibs.dao.biz.HeartBeatBiz;
import com.mirotro.secret.commonlibs.dao.biz.LoginBiz;
import com.mirotro.secret.commonlibs.dao.biz.PostingsBiz;
import com.mirotro.secret.commonlibs.dao.biz.RecordBiz;
import com.mirotro.secret.commonlibs.dao.biz.ShareInstallBiz;
import com.mirotro.secret.commonlibs.dao.biz.SystemBiz;
import com.mirotro.secret.commonlibs.dao.https.RetrofitCallback;
import com.mirotro.secret.commonlibs.dao.https.rxjava.SchedulerTransformer;
import com.mirotro.secret.commonlibs.dao.im.customBean.CustomInviteOkBean;
import com.mirotro.secret.commonlibs.dao.im.customBean.CustomMessageBean;
import com.mirotro.secret.commonlibs.dao.model.common.MessageEvent;
import com.mirotro.secret.commonlibs.dao.model.common.system.AndroidAppVersion;
import com.mirotro.secret.commonlibs.dao.model.common.system.SystemConfigModel;
import com.mirotro.secret.commonlibs.dao.model.common.tablayout.TabEntityCustom;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.ActivityUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.AppUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.EmptyUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.SPUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.SimLogUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.ThreadUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.Utils;
import com.mirotro.secret.commonlibs.thirdparty.view.NoScrollViewPager;

import app.viewer.FragmentListAdapter;
import app.base.NetworkAwareActivity;
import app.base.SchemeRouter;
import app.listener.ResultCallback;
import app.common.dialog.ShareOkDialog;
import feedback.ToastHelper;
import app.group.helper.GroupHelper;
import app.group.helper.ImManager;
import app.discover.CourseTabFragment;
import app.home.video.HomeVideoFragment;
import app.home.video.MineFragment;
import app.postings.ui.PostingsTabFragment;
import app.ui.MsgViewHelper;
import app.updater.core.UpdateConfig;
import app.updater.core.Updater;
import app.updater.core.listener.OnFailureListener;
import app.updater.core.util.VersionUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/app/main/MainActivity")
public class MainActivity extends NetworkAwareActivity {

    // 腾讯云 IM 的 SDKAppID，需替换为实际值
    private static final int IM_APP_ID = 0;

    public static final String TAG = MainActivity.class.getSimpleName();
    /** 本进程内是否已提示过"当前非WIFI环境"（短视频页只提示一次） */
    public static boolean sMobileTipShown = false;
    /** 本进程内用户是否已同意用移动网络播放课程 */
    public static boolean allowMobileData = false;
    /**
     * Wall-clock milliseconds of the last back press that showed the exit hint; onBackPressed
     * measures a 2000 ms window from it.
     */
    public long lastBackPressTime;

    /**
     * Written on every tab selection and stored under "tabIndex" in onSaveInstanceState, so
     * onRestoreInstanceState can bring back the same page.
     */
    @Autowired
    public int tabIndex;
    public CommonTabLayout tabLayout;
    public NoScrollViewPager viewPager;
    /**
     * Holds the repeating heartbeat and study-record subscriptions; clear() disposes them but
     * leaves the container usable, so the timers can be started again after a later login or
     * config load.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * One-shot delayed launch-record timer, kept outside disposables so that runLaunchTasks and
     * LOGOUT_SUCCESS clearing do not cancel it.
     */
    public Disposable delayUploadDisposable;
    /**
     * Read and reset only in onResume; when true, the next resume moves to the mine tab (index 3)
     * if the user is logged in.
     */
    public boolean pendingLoginTabSwitch = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setSwipeBackEnable(false);

        // Keeps the display awake while this window is visible.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        immersionBarInit(); // 初始化沉浸式状态栏

        setContentView(R.layout.activity_main_vertical);
        initViews();

        // Needs tabLayout from initViews, so it must come after it; it also marks tab 0 as the
        // starting selection.
        initTabListener();
        //先订阅EventBus
        EventBus.getDefault().register(this);

        // 初始化通信运行库
        initTencentIm();

        onLoginReady();

        //异步加载系统数据
        initData();
    }

    /**
     * The pager adapter and the tab bar are built from lists in the same order, so tab position n
     * always maps to fragment n; an offscreen limit equal to the tab count (4) keeps every page
     * alive once it has been created.
     */
    public final void initViews() {
        tabLayout = findViewById(R.id.tablayout);
        viewPager = findViewById(R.id.viewPager);
        String[] titles = {"首页", "课程", "池塘", "我的"};
        viewPager.setAdapter(new FragmentListAdapter(getSupportFragmentManager(), createFragments(), Arrays.asList(titles)));
        tabLayout.setTabData(createTabEntities());
        viewPager.setOffscreenPageLimit(titles.length);
    }

    /**
     * Arms a 300-second timer that records a TYPE_LAUNCH_DELAY launch, but only when RecordBiz
     * reports it is needed. The null/disposed check makes repeated onResume calls reuse a pending
     * timer instead of stacking a second one; onStop disposes it when the app leaves the
     * foreground, so the next resume starts a fresh five-minute wait.
     */
    public final void scheduleDelayedUpload() {
        if (RecordBiz.isNeedDelayUpload()) {
            if (delayUploadDisposable == null || delayUploadDisposable.isDisposed()) {
                //启动5分钟后再次启动一次记录
                delayUploadDisposable = Observable.
                        timer(300 , TimeUnit.SECONDS)
                        .compose(SchedulerTransformer.transformer(this))
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                RecordBiz.launchRecord("TYPE_LAUNCH_DELAY");
                            }
                        });
            }
        }
    }

    /**
     * Fetches the pond unread count asynchronously, updates the badge on tab 2 (the pond page in
     * createFragments), then posts EVENT_POOL_NEWS_MSG_NOTICE so EventBus subscribers receive the
     * same count.
     */
    public final void queryPoolNotice() {
        PostingsBiz.queryPoolNoticeNum(new ResultCallback<Integer>() {
            @Override
            public void onResult(Integer countNum) {
                MsgView msgView = getTabLayout(MainActivity.this).getMsgView(2);
                // 有未读才显示数字红点，没有则隐藏
                if (countNum > 0) {
                    UnreadMsgUtils.show(msgView, countNum);
                } else {
                    msgView.setVisibility(View.GONE);
                }
                // Runs after both the show and the hide branch, with the same count.
                MsgViewHelper.layoutMsgView(msgView, countNum);
                //发出通知
                EventBus.getDefault().post(new MessageEvent("EVENT_POOL_NEWS_MSG_NOTICE", countNum));
            }
        });
    }

    /**
     * Installs the global IM event listener; a forced offline and an expired user signature both
     * show the same toast and log the user out.
     */
    public final void initImListener() {
        TUIKit.setIMEventListener(new IMEventListener() {
            @Override
            public void onForceOffline() {
                SimLogUtils.e(TAG, "---onForceOffline----");
                ToastHelper.showResource(R.string.broadcast_forece_offline);
                LoginBiz.logout();
            }

            @Override
            public void onNewMessages(List<TIMMessage> msgs) {
                super.onNewMessages(msgs);
                TUIKitLog.i(TAG, "---onNewMessages---");

                //处理收到的消息记录
                for (TIMMessage msg : msgs) {
                    // Every message first has its conversation data checked and refreshed, then is
                    // tested as a custom invite message.
                    dispatchIncomingMessage(MainActivity.this, msg);
                    //接收系统custom消息 status = 2 需要移除
                    try {
                        final TIMCustomElem elem = (TIMCustomElem) msg.getElement(0);
                        String messageJson = new String(elem.getData());
                        // Two-stage parse: the element bytes hold a CustomMessageBean whose params
                        // field is itself a JSON string, which is decoded again as
                        // CustomInviteOkBean.
                        CustomMessageBean messageBean = new Gson().fromJson(messageJson, CustomMessageBean.class);
                        String jsonInfo = messageBean.params;
                        CustomInviteOkBean inviteOk = new Gson().fromJson(jsonInfo, CustomInviteOkBean.class);
                        if (inviteOk.status.equals("2")) {
                            GroupHelper.removeInvitedUser(msg.getSender());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onUserSigExpired() {
                SimLogUtils.e(TAG, "---onUserSigExpired----");
                ToastHelper.showResource(R.string.broadcast_forece_offline);
                LoginBiz.logout();
            }
        });
    }

    /**
     * Called from onCreate, from onNewIntent, and on reconnect when no config is cached. It first
     * opens any pending scheme URL saved in preferences, then requests the system config; the
     * launch tasks run only when that request succeeds.
     */
    public final void initData() {
        //打开url如果不为空,则直接跳转
        String url = SPUtils.getInstance().getString("KEY_SCHEME_FILTER_URL", "");
        if (EmptyUtils.isNotEmpty(url)) {
            SchemeRouter.openUri(url);
            // Removing the key after opening keeps a later initData call (new intent or reconnect)
            // from opening the same URL again.
            SPUtils.getInstance().remove("KEY_SCHEME_FILTER_URL");
        }
        //获取系统配置后执行启动任务
        SystemBiz.getInstance().querySystemConfig(new RetrofitCallback<SystemConfigModel>() {
            @Override
            public void onSuccess(SystemConfigModel systemConfigModel) {
                super.onSuccess(systemConfigModel);
                onSystemConfigLoaded(MainActivity.this);
            }
        });
    }

    /**
     * Checks online users at the server-configured interval, starting at once because the initial
     * delay is 0; for example, a 30-second interval fires at 0, 30 and 60 s. It returns without
     * starting when logged out, and the subscription goes into disposables so logout and onDestroy
     * stop it.
     */
    public final void startHeartBeat() {
        if (!LoginBiz.isLogin()) {
            return;
        }
        Observable<Long> interval = Observable.interval(0, SystemBiz.getInstance().getHeartIntervalTime(), TimeUnit.SECONDS);
        disposables.add(interval
                .compose(SchedulerTransformer.transformerSync(this))
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        HeartBeatBiz.getInstance().checkOnlineUser();
                    }
                }));
    }

    /**
     * Same pattern as startHeartBeat, but it uses the study-record interval and calls
     * syncLocalData2Service on each tick until disposables is cleared.
     */
    public final void startStudyRecordSync() {
        if (!LoginBiz.isLogin()) {
            return;
        }
        Observable<Long> observable = Observable.interval(0, SystemBiz.getInstance().getStudyRecordIntervalTime(), TimeUnit.SECONDS);
        disposables.add(observable
                .compose(SchedulerTransformer.transformerSync(this))
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        //同步学习记录
                        CourseRecordBiz.getInstance().syncLocalData2Service();
                    }
                }));
    }

    /**
     * Relies on a loaded config: it is reached only through runLaunchTasks, which runs after
     * querySystemConfig succeeds. The Updater is built from that config and this activity, and
     * update failures go to the listener below, which does nothing with them.
     */
    public void checkAppUpdate() {
        //获取系统配置
        SystemConfigModel configModel = SystemBiz.getInstance().getSystemConfigModel();

        Updater.Builder updateBuilder = new Updater.Builder();
        updateBuilder.setConfig(buildUpdateConfig(configModel));
        updateBuilder.setActivity(this);

        updateBuilder.setOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {

            }
        });
        Updater updater = updateBuilder.build();
        updater.update();

    }

    /**
     * Runs after each successful config load, so it can run several times per activity.
     */
    public final void runLaunchTasks() {
        //检查新版本
        checkAppUpdate();

        // Clearing first means a repeated load from a new intent or a reconnect replaces the
        // heartbeat and sync timers instead of running two of each.
        disposables.clear();
        //开启定时器,检查前端在线用户
        startHeartBeat();

        //1. 同步本地数据到服务器
        startStudyRecordSync();

        //2. 分享安装回复
        ShareInstallBiz.onLaunch(getIntent());
    }

    @Override
    public void networkStatusChange(boolean isConnected) {
        // Only the connected transition acts; a disconnect changes nothing here.
        if (isConnected) {
            //开启网络,及时登录IM服务器
            ImManager.autoLogin();

            // With no cached config, initData asks for it again, and success then also reruns the
            // launch tasks.
            if (EmptyUtils.isEmpty(SystemBiz.getInstance().getSystemConfigModel())) {
                //重新获取系统配置数据
                initData();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Example: a press at t=10000 ms shows the hint; a second press at 11500 ms (1500 ms
        // later) exits, while one at 12500 ms shows the hint again and restarts the window.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            ToastHelper.showInfo("再按一次退出");
            lastBackPressTime = System.currentTimeMillis();
        } else {
            super.onBackPressed();
        }
    }

    //-----------------------------  EventBus 回调事件 ------------------------------------------------------
    @Override
    public void onDestroy() {
        // Unsubscribing and disposing both kinds of timer stops EventBus and timer callbacks from
        // reaching this activity after it is destroyed.
        EventBus.getDefault().unregister(this);
        disposables.clear();
        if (delayUploadDisposable != null) {
            delayUploadDisposable.dispose();
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        switch (event.getAction()) {
            case "LOGIN_SUCCESS"://启动心跳
                startHeartBeat();
                startStudyRecordSync();
                //删除分享连接
                SPUtils.getInstance(SPUtils.FORBID_CLEAN_SP_NAME).remove("KEY_SHARE_INSTALL_INFO");

                //初始化本地文件路径
                FileUtil.initPath();
                //连接IM服务器
                ImManager.login(new RetrofitCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean result) {
                        handleLoginReady(MainActivity.this);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        SimLogUtils.e(TAG, "--------IMLoginBiz-------:" + errorMsg);
                    }
                });
                break;

            case "LOGOUT_SUCCESS"://停止定时任务
                disposables.clear();
                break;

            case "action_weixin_share_success"://分享成功
                // Waits 300 ms, then shows the dialog on whichever activity is on top at that
                // moment, which may not be this one.
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Activity activity = ActivityUtils.getTopActivity();
                        new ShareOkDialog(activity).show();

                    }
                },300);
                break;
        }
    }

    /**
     * Static entry point used by the IM listener's anonymous class to reach the instance method.
     */
    public static void dispatchIncomingMessage(MainActivity mainActivity, TIMMessage timMessage) {
        mainActivity.processIncomingMessage(timMessage);
    }

    /**
     * Makes sure a conversation has its details before the conversation list is refreshed. A group
     * chat whose info is not cached locally, or a one-to-one chat whose sender profile is not
     * cached, is fetched first, and then only that conversation is refreshed. Cached cases and
     * other conversation types do nothing, and fetch errors are ignored.
     */
    public final void processIncomingMessage(TIMMessage msg) {
        String sender = msg.getSender();
        TIMConversation timConversation = msg.getConversation();
        if (timConversation.getType() == TIMConversationType.Group) {
            if (TIMGroupManager.getInstance().queryGroupInfo(timConversation.getPeer()) == null) {
                List<String> groupList = new ArrayList<>();
                groupList.add(timConversation.getPeer());
                TIMGroupManager.getInstance().getGroupInfo(groupList, new TIMValueCallBack<List<TIMGroupDetailInfoResult>>() {
                    @Override
                    public void onError(int i, String s) {

                    }

                    @Override
                    public void onSuccess(List<TIMGroupDetailInfoResult> timGroupDetailInfoResults) {
                        List<TIMConversation> conversationList = new ArrayList<>();
                        conversationList.add(timConversation);
                        ConversationManagerKit.getInstance().onRefreshConversation(conversationList);
                    }
                });
            }
        } else if (timConversation.getType() == TIMConversationType.C2C) {
            TIMUserProfile timUserProfile = TIMFriendshipManager.getInstance().queryUserProfile(sender);
            if (timUserProfile == null) {
                List<String> list = new ArrayList<>();
                list.add(sender);
                TIMFriendshipManager.getInstance().getUsersProfile(list, true, new TIMValueCallBack<List<TIMUserProfile>>() {
                    @Override
                    public void onError(int i, String s) {

                    }

                    @Override
                    public void onSuccess(List<TIMUserProfile> timUserProfiles) {
                        List<TIMConversation> conversationList = new ArrayList<>();
                        conversationList.add(timConversation);
                        ConversationManagerKit.getInstance().onRefreshConversation(conversationList);
                    }
                });
            }
        }
    }


    /**
     * Static accessors like this one let the anonymous listener classes reach the instance's
     * fields.
     */
    public static NoScrollViewPager getViewPager(MainActivity mainActivity) {
        return mainActivity.viewPager;
    }

    /**
     * Called from the querySystemConfig success callback in initData.
     */
    public static void onSystemConfigLoaded(MainActivity mainActivity) {
        mainActivity.runLaunchTasks();
    }

    public static CommonTabLayout getTabLayout(MainActivity mainActivity) {
        return mainActivity.tabLayout;
    }

    public final void onLoginReady() {

    }

    /**
     * Must keep the same order as createFragments and the titles in initViews; each entry gives a
     * title and two icon resources.
     */
    public final ArrayList<CustomTabEntity> createTabEntities() {
        ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
        mTabEntities.add(new TabEntityCustom("首页", R.mipmap.ic_home_tab_yes, R.mipmap.ic_home_tab_no));
        mTabEntities.add(new TabEntityCustom("课程", R.mipmap.ic_course_yes, R.mipmap.ic_course_no));
        mTabEntities.add(new TabEntityCustom("池塘", R.mipmap.ic_pos_yes, R.mipmap.ic_pos_no));
        mTabEntities.add(new TabEntityCustom("我的", R.mipmap.ic_mine_yes, R.mipmap.ic_mine_no));
        return mTabEntities;
    }

    /**
     * In the main process it sets up TUIKit with the app ID and default face and general configs,
     * initializes it, installs the event listener and then requests auto-login; other processes
     * skip all IM setup.
     */
    public void initTencentIm() {

        // 只在主进程中初始化sdk
        if (SessionWrapper.isMainProcess(getApplicationContext())) {
            TUIKitConfigs configs = TUIKit.getConfigs();
            configs.setSdkConfig(new TIMSdkConfig(IM_APP_ID));
            configs.setCustomFaceConfig(new CustomFaceConfig());
            configs.setGeneralConfig(new GeneralConfig());
            TUIKit.init(getApplicationContext(), IM_APP_ID, configs);
            // The listener is in place before autoLogin is requested.
            initImListener();
            ImManager.autoLogin();
        }
    }

    /**
     * A tab click switches the pager without animation and records tabIndex. Tapping the already
     * selected tab posts REFRESH for tab 0 and SCROLL_TO_TOP for tab 2, and does nothing for the
     * other tabs.
     */
    public final void initTabListener() {
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                tabIndex = position;
                getViewPager(MainActivity.this).setCurrentItem(position, false);
            }

            @Override
            public void onTabReselect(int position) {
                if (position == 0) {
                    //第一个
                    EventBus.getDefault().post(new MessageEvent("REFRESH"));
                } else if (position == 2) {
                    //池塘
                    EventBus.getDefault().post(new MessageEvent("SCROLL_TO_TOP"));
                }
            }

        });
        //默认显示第一个tab
        tabLayout.setCurrentTab(0);
    }

    /** Shows the tab and its page: CommonTabLayout.setCurrentTab only marks the tab, and calls no listener. */
    public final void selectTab(int index) {
        tabIndex = index;
        tabLayout.setCurrentTab(index);
        viewPager.setCurrentItem(index, false);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls, such as ShareInstallBiz.onLaunch in
        // runLaunchTasks, see the new intent instead of the original one.
        setIntent(intent);

        initData();

        // A new intent without a tabIndex extra selects tab 0.
        selectTab(intent.getIntExtra("tabIndex", 0));
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Reads the index stored by onSaveInstanceState; getInt gives 0 when the key is absent.
        selectTab(savedInstanceState.getInt("tabIndex"));
    }

    @Override
    public void onResume() {
        super.onResume();

        scheduleDelayedUpload();


        //每次切换回来都要重新获取消息红点
        queryPoolNotice();

        // 已登录时切换到"我的"tab
        if (pendingLoginTabSwitch) {
            // The flag is cleared before the login check, so a logged-out user is not moved on a
            // later resume either.
            pendingLoginTabSwitch = false;
            if (LoginBiz.isLogin()) {
                selectTab(3);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("tabIndex", tabIndex);
    }

    @Override
    public void onStop() {
        super.onStop();
        // The delayed launch-record timer is dropped only when the whole app has gone to the
        // background; moving to another activity of this app leaves it running.
        if (delayUploadDisposable != null && !Utils.isAppForeground()) {
            delayUploadDisposable.dispose();
        }
    }

    /**
     * List order is the tab order: 0 home video, 1 course, 2 pond, 3 mine. The badge index 2 in
     * queryPoolNotice and selectTab(3) in onResume depend on it.
     */
    public final ArrayList<Fragment> createFragments() {
        ArrayList<Fragment> fragmentList = new ArrayList<>(4);
        fragmentList.add(new HomeVideoFragment());
        fragmentList.add(new CourseTabFragment());
        fragmentList.add(new PostingsTabFragment());
        fragmentList.add(new MineFragment());
        return fragmentList;
    }

    public static void handleLoginReady(MainActivity mainActivity) {
        mainActivity.onLoginReady();
    }

    /**
     * Copies the server's Android version block into an UpdateConfig, with hasUpdate set by
     * VersionUtils.compareVersion on the installed version name and the server's version number.
     * It dereferences the model, its app version and its android block without checks, so it must
     * only run after the config has loaded.
     */
    public UpdateConfig buildUpdateConfig(SystemConfigModel model){
        AndroidAppVersion androidVersion = model.getAppVersion().getAndroid();

        UpdateConfig config = new UpdateConfig();
        config.setHasUpdate(VersionUtils.compareVersion(AppUtils.getAppVersionName(),androidVersion.getVersion_number()));
        //新版本号
        config.setNewVersion(androidVersion.getVersion_number());

        config.setApkUrl(androidVersion.getApkDownloadUrl());
        config.setUpdateLog(androidVersion.getVersion_content());

        // 是否是强制更新
        config.setConstraint(androidVersion.isConstraint());
        // 是否是静默更新
        config.setSilenceUpdate(androidVersion.isSilenceUpdate());
        config.setNewMd5("");

        // A download notification is turned on for every update this config starts.
        config.setShowNotification(true);
        config.setTargetPath("");
        return config;
    }
}
