/*
 * Shows a course and plays its chapters. onCreate binds views and listeners, then loadCourseDetail
 * fetches the course and chains into loadChapters, checkPurchased and fillChapterList, ending in
 * playChapter for the resumed or first chapter. playChapter fetches a play token and hands a URL
 * and start offset to SuperPlayerView; the player's EventBus begin and end events then drive
 * isPlaying, isFinished and play-count reporting. Progress goes into the local course record
 * through CourseRecordBiz on pause, on destroy and on chapter changes, and that same record
 * supplies the resume chapter and offset on the next load. Playback is gated by isFree, which
 * every assignment only raises to true, and by isMobileDataAllowed, which the mobile-data prompt
 * sets.
 */
package com.mirotro.secret.activity.course;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.BarHide;
import com.tencent.liteav.demo.play.SuperPlayerModel;
import com.tencent.liteav.demo.play.SuperPlayerView;
import com.mirotro.secret.R;
import com.mirotro.secret.activity.main.MainActivity;
import com.mirotro.secret.adapter.study.CourseListAdapter;
import com.mirotro.secret.commonlibs.dao.biz.CourseRecordBiz;
import com.mirotro.secret.commonlibs.dao.biz.LoginBiz;
import com.mirotro.secret.commonlibs.dao.biz.SystemBiz;
import com.mirotro.secret.commonlibs.dao.biz.UserBiz;
import com.mirotro.secret.commonlibs.dao.biz.UserInfoBiz;
import com.mirotro.secret.commonlibs.dao.db.entity.recordcourse.RecordCourseChapterModel;
import com.mirotro.secret.commonlibs.dao.db.entity.recordcourse.RecordCourseDetailModel;
import com.mirotro.secret.commonlibs.dao.db.entity.recordcourse.RecordCourseModel;
import com.mirotro.secret.commonlibs.dao.https.ApiHelper;
import com.mirotro.secret.commonlibs.dao.https.RetrofitCallback;
import com.mirotro.secret.commonlibs.dao.https.rxjava.SchedulerTransformer;
import com.mirotro.secret.commonlibs.dao.img.GlideManger;
import com.mirotro.secret.commonlibs.dao.model.base.ReqFollowModel;
import com.mirotro.secret.commonlibs.dao.model.base.ReqPageModel;
import com.mirotro.secret.commonlibs.dao.model.base.ReqParamModel;
import com.mirotro.secret.commonlibs.dao.model.common.MessageEvent;
import com.mirotro.secret.commonlibs.dao.model.req.course.ReqCourseDetailModel;
import com.mirotro.secret.commonlibs.dao.model.req.course.ReqCourseListParams;
import com.mirotro.secret.commonlibs.dao.model.req.course.ReqCoursePlayParams;
import com.mirotro.secret.commonlibs.dao.model.req.study.ReqPlayCountParmas;
import com.mirotro.secret.commonlibs.dao.model.resp.PageModel;
import com.mirotro.secret.commonlibs.dao.model.resp.account.ReportParamModel;
import com.mirotro.secret.commonlibs.dao.model.resp.course.CourseChapterModel;
import com.mirotro.secret.commonlibs.dao.model.resp.course.CourseModel;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.ActivityUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.BarUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.EmptyUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.NetworkUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.NumberUtils;

import app.common.SettingsManager;
import app.base.AppRouter;
import app.base.NetworkAwareActivity;
import app.listener.DebouncedClickListener;
import app.listener.DebouncedItemClickListener;
import app.listener.ResultCallback;
import app.common.dialog.CourseShareDialog;
import app.common.dialog.UserShareDialog;
import feedback.ToastHelper;
import app.dialog.CourseSynopsisPopup;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/app/course/CoursePlayActivity")
public class CoursePlayActivity extends NetworkAwareActivity implements SuperPlayerView.OnSuperPlayerViewCallback, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Course whose detail, chapters, purchase state and local play record are loaded. Every
     * request in this class is keyed on this id.
     */
    @Autowired(name = "courseId")
    long courseId;
    /**
     * Chapter to resume. A value of 0 or less makes fillChapterList take the last played chapter
     * from the local record instead.
     */
    @Autowired(name = "historyId")
    long historyId;
    /**
     * Start position handed to the player. fillChapterList and checkChapterAccess overwrite it
     * from a record entry's lastPlaySeconds, and playChapter falls back to 0 near the end of a
     * video.
     */
    @Autowired(name = "time")
    long startTime;

    @Autowired(name = "isGoon")
    boolean isGoOn;

    private boolean isFullScreen = false;
    private LinearLayout anchorView;// 弹窗依附的view
    /**
     * Course returned by loadCourseDetail. Follow status, sharing and the owner checks read its
     * user snapshot, so they depend on that request having succeeded.
     */
    private CourseModel courseDetail;
    private ImageView authorAvatar;
    private RelativeLayout unfollowLayout;
    private RelativeLayout followedLayout;
    private TextView nicknameView;
    private TextView followHint;// 关注提示
    private TextView mutualHint;// 互相关注
    private ProgressBar progressBar;
    private TextView networkTipView;
    private ImageView coverView;

    /**
     * Acquired in onResume and released in onPause, so it is held only while the activity is in
     * the foreground.
     */
    private PowerManager.WakeLock wakeLock;

    /**
     * Same object as courseDetail once bindCourse runs. Reporting, the collection toggle, the
     * synopsis popup and each saved record snapshot read it.
     */
    private CourseModel course;// 云课堂视频信息
    private ImageView followIcon;
    private TextView titleView;
    private TextView playCountView;

    private RecyclerView chapterList;// 列表
    private CourseListAdapter chapterAdapter;

    private SuperPlayerView playerView;
    private LinearLayoutManager layoutManager;
    private LinearLayout bottomLayout;

    /**
     * Chapter most recently passed to playChapter. saveChapterRecord divides the player's progress
     * by this chapter's duration.
     */
    private CourseChapterModel currentChapter;// 当前播放的视频
    /**
     * Whole chapter page kept by loadChapters. The play-next listener walks it to find the chapter
     * that follows the one that ended.
     */
    private PageModel<CourseChapterModel> chapterPage;

    /**
     * Set only once a play token arrives. An item click on the chapter with this id is ignored.
     */
    private long selectedChapterId;// 当前选择的视频id
    /**
     * Chapter id used for progress saves and play-count reports. It stays -1 until the first token
     * request succeeds.
     */
    private long lastChapterId = -1l;//上一课id
    private String chapterTitle = "";//课节标题的存储，主要是为了播放视频时存储当前的课节
    private int chapterIndex;// 当前课节位置

    private RecordCourseChapterModel recordChapter; //课程记录

    private boolean isCollected = false;// 是否关注
    /**
     * Gate for playback. Every assignment in this class sets it to true, so once any check grants
     * access it stays granted for the life of the activity.
     */
    private boolean isFree = false;// 是否购买 定向推送 活动赠送 会员
    /**
     * Set by the video_play_end event. When saveChapterRecord updates an existing record entry,
     * this flag marks that entry complete.
     */
    private boolean isFinished;// 是否播放结束
    /**
     * Set by video_play_begin. Progress saves and the avatar link to the author's page run only
     * after it is true.
     */
    private boolean isPlaying;// 当前是否在播放
    /**
     * False while the mobile-data prompt is showing. fillChapterList and checkChapterAccess check
     * it before they call playChapter.
     */
    private boolean isMobileDataAllowed;

    private LinearLayout mobileDataLayout;


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // The three toolbar buttons registered in initListeners are dispatched here by view id.
        switch (v.getId()) {
            case R.id.detail_btn:
                showSynopsis();// 课程简介
                break;
            case R.id.share_btn:
                showShareDialog();// 打开分享对话框
                break;
            case R.id.follow_btn:
                onFollowClick();// 关注
                break;
            default:
                break;
        }
    }

    @SuppressLint("InvalidWakeLockTag")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The wake lock is optional. If no PowerManager is returned, wakeLock stays null and both
        // onPause and onResume skip it.
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        if (null != powerManager) {
            this.wakeLock = powerManager.newWakeLock(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, "WakeLock");
        }
        setContentView(R.layout.ynfx_cloud_class_activity);
        // Views must be bound before loadCourseDetail, because its callbacks write into them.
        // initListeners also needs the chapterAdapter and playerView that initViews creates.
        initViews();
        initListeners();
        loadCourseDetail();
        // Subscribes to the player's MessageEvent broadcasts handled in onMessageEvent; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // The player is released first. resetPlayer is skipped when getPlayMode() returns 3, the
        // same mode in which onPause skips pausing the player.
        playerView.release();
        if (playerView.getPlayMode() != 3) {
            playerView.resetPlayer();
        }
        EventBus.getDefault().unregister(this);
        // Progress is saved only if a video has begun; lastChapterId names the chapter to save.
        if (isPlaying) {
            saveProgress(lastChapterId);
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When getPlayMode() returns 2, the back key goes to the player through requestPlayMode(2)
        // and is consumed, so the activity does not finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {// 全屏播放时拦截返回键
            if (playerView.getPlayMode() == 2) {
                playerView.requestPlayMode(2);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Player broadcasts arrive on the main thread, and the action string selects the handling.
        switch (event.getAction()) {
            case "video_play_begin":
                // 隐藏加载提示和封面
                prepareForPlay();
                // Setting isPlaying here allows later progress saves and the avatar link. The
                // play-count report that follows uses the lastChapterId that playChapter set
                // before starting this video.
                isPlaying = true;
                // 通知后台正在播放该用户的视频，增加视频播放次数
                reportPlayCount();
                playerView.setBeginPlay(true);
                break;
            case "video_play_end":
                isFinished = true;
                break;
            case "play_hls_error":
                break;
            default:
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the acquire in onResume.
        if (null != wakeLock) {
            wakeLock.release();
        }
        // When getPlayMode() returns 3, the player is left unpaused and no progress is saved.
        if (playerView.getPlayMode() == 3) {
            return;
        }
        playerView.onPause();
        // Saves the current chapter's position so that the next load resumes there.
        if (isPlaying) {
            saveProgress(lastChapterId);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != wakeLock) {
            wakeLock.acquire();
        }
        // Playback resumes only when getPlayState() returns 1, and a player in mode 3 is then
        // switched to mode 1.
        if (playerView.getPlayState() == 1) {
            playerView.onResume();
            if (playerView.getPlayMode() == 3) {
                playerView.requestPlayMode(1);
            }
        }
    }

    /**
     * 隐藏标题栏和课程列表
     */
    @Override
    public void onStartFullScreenPlay() {
        mImmersionBar.hideBar(BarHide.FLAG_HIDE_BAR).init();
        findViewById(R.id.head_layout).setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);
        // Swipe-back is disabled while full screen and is re-enabled in onStopFullScreenPlay.
        setSwipeBackEnable(false);
    }

    /**
     * 展示标题栏和课程列表
     */
    @Override
    public void onStopFullScreenPlay() {
        // Restores the status bar style that initViews sets: light icons on black.
        mImmersionBar.reset().statusBarDarkFont(false).statusBarColor(R.color.black).init();
        findViewById(R.id.head_layout).setVisibility(View.VISIBLE);
        setSwipeBackEnable(true);
        bottomLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClickFloatCloseBtn() {

    }

    @Override
    public void onClickSmallReturnBtn() {

    }

    @Override
    public void onStartFloatWindowPlay() {

    }

    /**
     * Required by SwipeRefreshLayout.OnRefreshListener, but nothing is refreshed here.
     */
    @Override
    public void onRefresh() {

    }

    /**
     * 举报云课堂
     */
    private void reportCourse() {
        // Reads course, so reporting needs bindCourse to have run. "Course" and the page label
        // tell the report screen what kind of content is reported and where it came from.
        ReportParamModel reportParamModel = new ReportParamModel(
                course.getUserSnapshot(),
                course.getTitle(),
                course.getId(),
                "Course",
                "课程播放页");
        AppRouter.openReport(reportParamModel);
    }

    private void refreshFollowStatus() {
        if (LoginBiz.isLogin()) {
            // Compares the signed-in user with the course author from courseDetail. Logged-out
            // users always get the follow button, with no request sent.
            UserBiz.getInstance().followStatus(UserInfoBiz.getInstance().getUserModel().getId(),
                    courseDetail.getUserSnapshot().getId(), new RetrofitCallback<String>() {
                        @Override
                        public void onSuccess(String followStatus) {
                            super.onSuccess(followStatus);
                            updateFollowState(followStatus);
                        }
                    });
        } else {
            unfollowLayout.setVisibility(View.VISIBLE);
            followedLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 上报播放次数
     */
    private void reportPlayCount() {
        // Tied to the chapter that playChapter last started. The response body is ignored.
        ReqPlayCountParmas reqPlayCountParmas = new ReqPlayCountParmas(courseId, lastChapterId);
        ApiHelper.post().reqPlayCount(reqPlayCountParmas)
                .compose(SchedulerTransformer.<Object>transformer(this))
                .subscribe(new RetrofitCallback<Object>() {
                    @Override
                    public void onSuccess(Object object) {
                        super.onSuccess(object);
                    }
                });
    }

    // 切换关注
    private void toggleFollowCourse() {
        // Collects the course, not its author, and the course id is passed in both id slots.
        ReqFollowModel reqFollowModel = new ReqFollowModel("Course", course.getId(), course.getId());
        ApiHelper.post().requwstFollow(reqFollowModel)
                .compose(SchedulerTransformer.<String>transformer(this))
                .subscribe(new RetrofitCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        // The flag, icon and vIsCollection value flip only inside onSuccess, so a
                        // request that never reaches it leaves all three unchanged.
                        if (isCollected) {
                            isCollected = false;
                            followIcon.setImageResource(R.mipmap.icon_bot_follow);
                            course.setvIsCollection("No");
                        } else {
                            isCollected = true;
                            followIcon.setImageResource(R.mipmap.icon_bottom_followed);
                            course.setvIsCollection("Yes");
                        }
                    }
                });
    }

    private void showSynopsis() {
        // Shows the course synopsis at the bottom of anchorView, the activity's container.
        CourseSynopsisPopup popup = new CourseSynopsisPopup(this, course);
        popup.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void showShareDialog() {
        // Activity courses require login and use the course share dialog. Other courses use the
        // user share dialog.
        if ("Yes".equals(courseDetail.getvIsActivityCourse())) {
            if (!LoginBiz.isLogin()) {
                AppRouter.openLoginMobileDefault();
                return;
            }
            CourseShareDialog dialog = new CourseShareDialog(this, courseDetail.getUserSnapshot().getId());
            // The boolean and type string passed to getDownloadH5Url choose the activity form of
            // the share page; the else branch passes false and "course".
            dialog.showWithCourse(
                    getResources().getString(R.string.share_course_title),
                    courseDetail.getTitle(),
                    ApiHelper.getDownloadH5Url(courseId, true, "activitycourse"),
                    courseDetail.getInfoCoverUrl(), courseDetail);
            dialog.setListener(new CourseShareDialog.CourseReportListener() {
                @Override
                public void onReport() {
                    // Both dialogs route the report action to reportCourse.
                    reportCourse();
                }
            });
        } else {
            UserShareDialog dialog = new UserShareDialog(courseDetail.getUserSnapshot().getId(), this, courseId);
            dialog.showWithContent(courseDetail.getTitle(),
                    getResources().getString(R.string.share_normal_messgae),
                    ApiHelper.getDownloadH5Url(courseId, false, "course"),
                    courseDetail.getInfoCoverUrl());

            dialog.setReportListener(new UserShareDialog.ReportListener() {
                @Override
                public void onReport() {
                    reportCourse();
                }
            });
        }
    }

    //关注
    private void onFollowClick() {
        toggleFollowCourse();
    }

    /**
     * Binds views and installs the mobile-data prompt, the notch-aware player margin and the
     * author follow controls. It must run before initListeners.
     */
    private void initViews() {
        authorAvatar = findViewById(R.id.author_iv);
        unfollowLayout = findViewById(R.id.unfollowLayout);
        followedLayout = findViewById(R.id.followedLayout);
        followHint = findViewById(R.id.follow_hint);
        mutualHint = findViewById(R.id.mutual_hint);
        nicknameView = findViewById(R.id.nickname);
        progressBar = findViewById(R.id.progressBar);
        networkTipView = findViewById(R.id.networkTip);
        coverView = findViewById(R.id.iv_Cover);
        anchorView = findViewById(R.id.container);
        followIcon = findViewById(R.id.follow_icon);
        bottomLayout = findViewById(R.id.bottom_layout);
        playerView = findViewById(R.id.player_view);
        playerView.setPlayerViewCallback(this);
        playerView.showCountorle(true);//立即显示视频加载条
        chapterList = findViewById(R.id.list);
        layoutManager = new LinearLayoutManager(this);
        chapterList.setLayoutManager(layoutManager);
        chapterAdapter = new CourseListAdapter("CoursePlayActivity");
        chapterList.setAdapter(chapterAdapter);

        View detailView = LayoutInflater.from(this).inflate(R.layout.activity_user_play_header_layout, null, false);

        // The header takes adapter position 0, so chapter index j sits at adapter position j+1.
        // The scrollToChapter calls in fillChapterList rely on this offset.
        chapterAdapter.addHeaderView(detailView);
        titleView = detailView.findViewById(R.id.title);
        playCountView = detailView.findViewById(R.id.students_count);

        mobileDataLayout = findViewById(R.id.mobileDataLayout);

        // Watch allows mobile data for this screen, and through the static
        // MainActivity.allowMobileData for later screens in the process. It then reruns the whole
        // load chain so that playback can start.
        findViewById(R.id.watchBtn).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                isMobileDataAllowed = true;
                mobileDataLayout.setVisibility(View.GONE);
                networkTipView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                MainActivity.allowMobileData = true;
                loadCourseDetail();
            }
        });

        // Cancel does the same as watch and also turns the traffic reminder off in settings, so
        // the prompt will not appear again.
        findViewById(R.id.cancelBtn).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                isMobileDataAllowed = true;
                MainActivity.allowMobileData = true;
                mobileDataLayout.setVisibility(View.GONE);
                networkTipView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                SettingsManager.getInstance().setRemindUseTraffic(false);
                loadCourseDetail();
            }
        });
        // The prompt shows only on 4G, with the reminder enabled and no earlier consent in this
        // process. Otherwise the loading views show and playback is allowed at once.
        if (NetworkUtils.is4G() && SettingsManager.getInstance().isRemindUseTraffic() && !MainActivity.allowMobileData) {
            mobileDataLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            networkTipView.setVisibility(View.GONE);
            // While this is false, fillChapterList and checkChapterAccess still list chapters but
            // neither play nor show the purchase toast.
            isMobileDataAllowed = false;
        } else {
            mobileDataLayout.setVisibility(View.GONE);
            networkTipView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            isMobileDataAllowed = true;
        }

        // 根据屏幕顶部的遮挡区域调整播放器的上边距
        com.smarx.notchlib.NotchScreenManager.getInstance().getNotchInfo(this, new com.smarx.notchlib.INotchScreen.NotchScreenCallback() {
            @Override
            public void onResult(com.smarx.notchlib.INotchScreen.NotchScreenInfo event) {
                if (event.hasNotch) {
                    isFullScreen = true;
                    mImmersionBar.transparentStatusBar().statusBarDarkFont(false).statusBarColor(R.color.black).init();
                    // Each notch rect sets the player's top margin to that rect's bottom, so with
                    // several rects the last one wins. Without a notch, the status bar height is
                    // used instead.
                    for (Rect rect : event.notchRects) {
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) playerView.getLayoutParams();
                        params.topMargin = rect.bottom;
                        playerView.setLayoutParams(params);
                    }
                } else {
                    isFullScreen = false;
                    int topMargin = BarUtils.getStatusBarHeight(CoursePlayActivity.this);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) playerView.getLayoutParams();
                    params.topMargin = topMargin;
                    playerView.setLayoutParams(params);
                    mImmersionBar.transparentStatusBar().statusBarDarkFont(false).statusBarColor(R.color.black).init();
                }
            }
        });

        // Follows the course author. toggleFollowUser handles the login check.
        unfollowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFollowUser(true);
            }
        });

        followedLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Unfollowing needs confirmation. The dialog is built on the top activity that
                // ActivityUtils returns.
                final com.flyco.dialog.widget.NormalDialog confirmDialog = new com.flyco.dialog.widget.NormalDialog(ActivityUtils.getTopActivity());
                confirmDialog.content(getString(R.string.msg_unfollow));
                confirmDialog.isTitleShow(false);
                confirmDialog.btnText(getString(R.string.cancel), getString(R.string.btn_unfollow));
                confirmDialog.show();
                // Buttons follow the btnText order: the first only dismisses, and the second
                // dismisses and then unfollows.
                confirmDialog.setOnBtnClickL(new com.flyco.dialog.listener.OnBtnClickL[]{confirmDialog::dismiss,
                        () -> {
                            confirmDialog.dismiss();
                            toggleFollowUser(false);
                        }});
            }
        });

        /**
         * 点击头像跳转至他人主页
         */
        authorAvatar.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Login is checked first. The author's page opens only after the begin event has
                // set isPlaying.
                if (!LoginBiz.isLogin()) {
                    AppRouter.openLoginMobileDefault();
                    return;
                }
                if (isPlaying) {
                    AppRouter.openUserDetailById(courseDetail.getUserSnapshot().getId());
                }
            }
        });
    }

    /**
     * 初始化监听器
     */
    private void initListeners() {
        // These three buttons are handled in onClick.
        findViewById(R.id.share_btn).setOnClickListener(this);
        findViewById(R.id.follow_btn).setOnClickListener(this);
        findViewById(R.id.detail_btn).setOnClickListener(this);

        chapterAdapter.setOnItemClickListener(new DebouncedItemClickListener() {
            @Override
            public void onDebouncedItemClick(BaseQuickAdapter adapter, View view, int position) {
                CourseChapterModel model = (CourseChapterModel) adapter.getData().get(position);

                chapterIndex = position;
                // chapterIndex is recorded even when the click is ignored because the chapter is
                // already the selected one.
                if (selectedChapterId == model.getId()) {
                    return;
                }
                if (isPlaying) {
                    // The chapter being left is saved before the player is released.
                    saveProgress(lastChapterId);
                }
                // The cover and loading views come back only when playback is allowed; otherwise
                // the mobile-data prompt stays in place.
                if (isMobileDataAllowed) {
                    progressBar.setVisibility(View.VISIBLE);
                    coverView.setVisibility(View.VISIBLE);
                    networkTipView.setVisibility(View.VISIBLE);
                    playerView.setBeginPlay(false);
                }
                // Releasing before checkChapterAccess stops the old stream while the record lookup
                // and token request run.
                playerView.release();
                playerView.showCountorle(true);//立即显示视频加载条
                // 隐藏重播按钮
                playerView.showOrHideReplay(false);
                checkChapterAccess(model);
            }
        });

        playerView.setOnBackClick(new SuperPlayerView.OnBackClick() {
            @Override
            public void onBackClick() {
                // The player's back button finishes the activity; onDestroy then saves progress if
                // a video had begun.
                finish();
            }
        });

        playerView.setOnPlayNextListener(new SuperPlayerView.OnPlayNextListener() {
            @Override
            public void onPlayNextListener(long videoId) {
                // Finds the ended video's id in chapterPage and checks access to the next chapter,
                // wrapping to the first after the last. With 5 chapters and the id at index 4,
                // index 0 is checked and the list scrolls to position 1. With the id at index 1,
                // index 2 is checked and the list scrolls to position 2.
                for (int i = 0; i < chapterPage.getContent().size(); i++) {
                    if (videoId == chapterPage.getContent().get(i).getId()) {
                        if (i + 1 < chapterPage.getContent().size()) {
                            CourseChapterModel model = chapterPage.getContent().get(i + 1);
                            checkChapterAccess(model);
                            scrollToChapter(i + 1);
                        } else {//播放完最后一个之后会播放第一个
                            CourseChapterModel model = chapterPage.getContent().get(0);
                            checkChapterAccess(model);
                            scrollToChapter(1);
                        }
                        break;
                    }
                }
            }
        });
    }

    /**
     * 请求课程详情接口
     */
    private void loadCourseDetail() {
        // Called from onCreate and again from both mobile-data buttons. Each call reruns the chain
        // of detail, chapters, purchase check and fill.
        ReqCourseDetailModel reqCourseDetailModel = new ReqCourseDetailModel(courseId);
        ApiHelper.post().queryCourseDetail(reqCourseDetailModel)
                .compose(SchedulerTransformer.<CourseModel>transformer(this))
                .subscribe(new RetrofitCallback<CourseModel>() {
                    @Override
                    public void onSuccess(CourseModel courseModel) {
                        super.onSuccess(courseModel);
                        // An empty response stops the chain, so no chapters are requested.
                        if (EmptyUtils.isNotEmpty(courseModel)) {
                            courseDetail = courseModel;
                            // The author watching their own course gets free access.
                            if (UserInfoBiz.getInstance().getUserModel().getId() == courseModel.getUserSnapshot().getId()) {
                                isFree = true;
                            }
                            // bindCourse sets course and may set isFree before loadChapters is
                            // even sent, so both are in place by the time fillChapterList decides
                            // whether to play.
                            bindCourse(courseModel);
                            loadChapters(courseModel);
                            refreshFollowStatus();
                        }
                    }
                });
    }

    /**
     * 更新课程详情
     *
     * @param courseModel 课程
     */
    private void bindCourse(CourseModel courseModel) {
        titleView.setText(courseModel.getTitle());
        GlideManger.loadAvatar(authorAvatar, courseModel.getUserSnapshot().getAvatarUrl());
        nicknameView.setText(courseModel.getUserSnapshot().getNickname());

        // A vIsCollection value of "Yes" means collected; any other value shows the uncollected
        // icon.
        if ("Yes".equals(courseModel.getvIsCollection())) {
            followIcon.setImageResource(R.mipmap.icon_follow_select);
            isCollected = true;
        } else {
            isCollected = false;
            followIcon.setImageResource(R.mipmap.icon_bot_follow);
        }
        playCountView.setText(NumberUtils.formatDecimal(courseModel.getPlayCountPv(), 1) + "次学习");
        course = courseModel;

        // VIP users get free access when the VIP price is 0, and anyone does when both the current
        // and VIP prices are 0. For example, current 0 and VIP 0 grants access to everyone, while
        // current 10 and VIP 0 grants it only to a VIP.
        if (UserInfoBiz.getInstance().isVip() && courseModel.getVipPrice() == 0) {
            isFree = true;
        } else if (courseModel.getCurrentPrice() == course.getVipPrice() && course.getVipPrice() == 0) {
            isFree = true;
        }
    }

    /**
     * 请求章节列表
     *
     * @param courseModel
     */
    private void loadChapters(CourseModel courseModel) {
        ReqPageModel<ReqCourseListParams> reqPageModel = new ReqPageModel<>();
        // Requests every chapter at once, so chapterPage holds the whole course for play-next.
        reqPageModel.setAll(true);
        reqPageModel.setParams(new ReqCourseListParams(courseId));
        ApiHelper.post().queryCourseList(reqPageModel)
                .compose(SchedulerTransformer.<PageModel<CourseChapterModel>>transformer(this))
                .subscribe(new RetrofitCallback<PageModel<CourseChapterModel>>() {
                    @Override
                    public void onSuccess(PageModel<CourseChapterModel> pageChapter) {
                        super.onSuccess(pageChapter);

                        if (pageChapter != null && pageChapter.getContent().size() > 0) {
                            chapterPage = pageChapter;
                            for (int i = 0; i < pageChapter.getContent().size(); i++) {
                                // Any single chapter with drainageStatus "Yes" makes the whole
                                // course free; the flag is not kept per chapter.
                                if (pageChapter.getContent().get(i).getDrainageStatus().equals("Yes")) {
                                    isFree = true;
                                }
                            }
                            // Continues to the purchase check, which in turn calls
                            // fillChapterList.
                            checkPurchased(pageChapter);
                        } else {
                            ToastHelper.showPlain("视频走丢了，请稍后再试…");
                        }
                    }
                });
    }

    /**
     * 填充章节列表
     *
     * @param pageChapter
     */
    private void fillChapterList(PageModel<CourseChapterModel> pageChapter) {
        // Reads the local record to decide which chapter to resume and from where, then fills the
        // adapter and starts playback if allowed and free.
        CourseRecordBiz.getInstance().queryByCourseId(courseId, new ResultCallback<RecordCourseModel>() {
            @Override
            public void onResult(RecordCourseModel result) {
                if (EmptyUtils.isNotEmpty(result.getDetail().getCourseItemList())) {
                    if (result.getDetail().getCourseItemList().size() > 0) {
                        // An explicit historyId from the launch wins. Otherwise the record's last
                        // played chapter is used.
                        if (historyId <= 0) {
                            historyId = result.getDetail().getLastPlayCourseItemId();
                        }
                        // If several entries share the id, the last one's offset wins.
                        for (int i = 0; i < result.getDetail().getCourseItemList().size(); i++) {
                            if (historyId == result.getDetail().getCourseItemList().get(i).getId()) {
                                startTime = result.getDetail().getCourseItemList().get(i).getLastPlaySeconds();
                            }
                        }

                        // Marks only the resumed chapter for the adapter's history display.
                        for (int i = 0; i < pageChapter.getContent().size(); i++) {
                            if (historyId == pageChapter.getContent().get(i).getId()) {
                                pageChapter.getContent().get(i).setHasHostory(true);
                            } else {
                                pageChapter.getContent().get(i).setHasHostory(false);
                            }
                        }

                        chapterAdapter.setNewData(pageChapter.getContent());

                        if (isMobileDataAllowed) {
                            if (isFree) {
                                for (int j = 0; j < pageChapter.getContent().size(); j++) {
                                    // If historyId matches no chapter in the page, nothing plays
                                    // and no toast appears.
                                    if (historyId == pageChapter.getContent().get(j).getId()) {
                                        playChapter(pageChapter.getContent().get(j));
                                        final int target = j;
                                        // The scroll is posted 300 ms after the data is set, and
                                        // target+1 skips the header. For example, a historyId
                                        // found at index 3 scrolls to adapter position 4.
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                scrollToChapter(target + 1);
                                            }
                                        }, 300);
                                        break;
                                    }

                                }
                            } else {
                                ToastHelper.showPlain("请购买后学习");
                            }
                        }


                    } else {
                        // This branch and the next behave the same. A positive historyId plays its
                        // matching chapter without scrolling; otherwise the first chapter plays
                        // and the list scrolls to position 1, its row.
                        chapterAdapter.setNewData(pageChapter.getContent());

                        if (isMobileDataAllowed) {
                            if (isFree) {
                                if (historyId > 0) {
                                    for (int j = 0; j < pageChapter.getContent().size(); j++) {
                                        if (historyId == pageChapter.getContent().get(j).getId()) {
                                            playChapter(pageChapter.getContent().get(j));
                                            break;
                                        }
                                    }
                                } else {
                                    playChapter(pageChapter.getContent().get(0));
                                    scrollToChapter(1);//滚动至第二项
                                }
                            } else {
                                ToastHelper.showPlain("请购买后学习");
                            }
                        }
                    }
                } else {
                    chapterAdapter.setNewData(pageChapter.getContent());
                    if (isMobileDataAllowed) {
                        if (isFree) {
                            if (historyId > 0) {
                                for (int j = 0; j < pageChapter.getContent().size(); j++) {
                                    if (historyId == pageChapter.getContent().get(j).getId()) {
                                        playChapter(pageChapter.getContent().get(j));
                                        break;
                                    }
                                }
                            } else {
                                playChapter(pageChapter.getContent().get(0));
                                scrollToChapter(1);//滚动至第二项
                            }
                        } else {
                            ToastHelper.showPlain("请购买后学习");
                        }
                    }
                }
            }
        });
    }

    /**
     * 播放点播视频
     *
     * @param coursemodel
     */
    private void playChapter(final CourseChapterModel coursemodel) {
        // currentChapter and chapterTitle are set before the token request. The selected ids
        // change only once a non-empty token arrives.
        chapterTitle = coursemodel.getTitle();//课节标题存储
        currentChapter = coursemodel;
        ReqParamModel<ReqCoursePlayParams> paramsReqParamModel = new ReqParamModel<>();
        ReqCoursePlayParams reqPlayParams = new ReqCoursePlayParams();
        reqPlayParams.setCourseId(courseId);
        Log.e("morgan", "courseId=" + courseId);
        reqPlayParams.setCourseItemId(coursemodel.getId());
        Log.e("morgan", "coursemodel.getId()=" + coursemodel.getId());
        paramsReqParamModel.setParams(reqPlayParams);
        ApiHelper.post().queryPlayToken(reqPlayParams)
                .compose(SchedulerTransformer.<String>transformer(this))
                .subscribe(new RetrofitCallback<String>() {
                    @Override
                    public void onSuccess(String token) {
                        super.onSuccess(token);
                        // A null or empty token leaves the previous selection and the player
                        // untouched.
                        if (EmptyUtils.isNotEmpty(token)) {

                            lastChapterId = coursemodel.getId();
                            chapterAdapter.setSelectedId(lastChapterId);
                            SuperPlayerModel superPlayerModel = new SuperPlayerModel();

                            selectedChapterId = coursemodel.getId();

                            // The URL is the first non-null of type 230, 220, 210 and 240, checked
                            // in that order.
                            if (coursemodel.getResourcePlayUrl().getType_230() != null) {
                                superPlayerModel.url = coursemodel.getResourcePlayUrl().getType_230();
                            } else if (coursemodel.getResourcePlayUrl().getType_220() != null) {
                                superPlayerModel.url = coursemodel.getResourcePlayUrl().getType_220();
                            } else if (coursemodel.getResourcePlayUrl().getType_210() != null) {
                                superPlayerModel.url = coursemodel.getResourcePlayUrl().getType_210();
                            } else if (coursemodel.getResourcePlayUrl().getType_240() != null) {
                                superPlayerModel.url = coursemodel.getResourcePlayUrl().getType_240();
                            }

                            // Tells the player whether this chapter is the adapter's last item.
                            if (selectedChapterId == chapterAdapter.getData().get(chapterAdapter.getData().size() - 1).getId()) {
                                playerView.setIsLastPlay(true);
                            } else {
                                playerView.setIsLastPlay(false);
                            }

                            superPlayerModel.token = token;
                            // For a 600 second video, a startTime of 599 fails 599 < 598 and plays
                            // from 0, while 300 resumes at 300.
                            if (startTime < coursemodel.getMediaDurationTime() - 2) {//起始时间不能为视频的最后2秒
                                playerView.playWithModel(superPlayerModel, selectedChapterId, startTime);
                            } else {
                                playerView.playWithModel(superPlayerModel, selectedChapterId, 0);
                            }
                        }
                    }
                });
    }

    //校验购买
    public void checkPurchased(final PageModel<CourseChapterModel> pageChapter) {
        // Only logged-in users get the purchase query, and fillChapterList is reached only from
        // its success callback.
        if (LoginBiz.isLogin()) {
            ReqPageModel<ReqCourseListParams> reqPageModel = new ReqPageModel<>();
            reqPageModel.setParams(new ReqCourseListParams(courseId));
            ApiHelper.post().queryCoursePurchased(reqPageModel)
                    .compose(SchedulerTransformer.<String>transformer(this))
                    .subscribe(new RetrofitCallback<String>() {
                        @Override
                        public void onSuccess(String purchased) {
                            super.onSuccess(purchased);
                            Log.e("morgan", "isPuichased=" + purchased);
                            // "Yes" grants access; any other answer leaves isFree as the earlier
                            // checks set it.
                            if ("Yes".equals(purchased)) {
                                isFree = true;//购买过
                            }
                            fillChapterList(pageChapter);
                        }
                    });
        }
    }

    /**
     * Reads the course record, then saveChapterRecord updates the entry for chapterId and writes
     * the record back.
     */
    public void saveProgress(long chapterId) {
        CourseRecordBiz.getInstance().queryByCourseId(courseId, new ResultCallback<RecordCourseModel>() {
            @Override
            public void onResult(RecordCourseModel result) {
                saveChapterRecord(chapterId, result);
            }
        });
    }

    /**
     * 记录课节
     *
     * @param chapterId
     * @param result
     */
    public void saveChapterRecord(long chapterId, RecordCourseModel result) {
        // Each save refreshes the course id and the course snapshot stored with the record.
        result.setCourseId(courseId);
        result.setCourseSnapshot(course);
        RecordCourseDetailModel detailModel = result.getDetail();
        List<RecordCourseChapterModel> itemList = detailModel.getCourseItemList();
        // A result of -1 means the chapter has no entry yet.
        int position = detailModel.getCourseItemById(chapterId);


        if (position != -1) {
            recordChapter = itemList.get(position);
            long id = recordChapter.getId();
            String title = recordChapter.getTitle();
            // The old entry is removed and a new one appended, so the saved chapter moves to the
            // end of the list; only its id and title carry over.
            itemList.remove(recordChapter);
            RecordCourseChapterModel recordCourseChapterModel = new RecordCourseChapterModel();
            recordCourseChapterModel.setTitle(title);
            recordCourseChapterModel.setId(id);
            recordCourseChapterModel.setLastPlaySeconds(playerView.getProgress());
            // The completion threshold is a percentage from system config, compared as a fraction:
            // a degree of 80 gives 0.8. An entry is complete if playback ended or progress over
            // duration exceeds that fraction.
            long studyCompletionDegree = SystemBiz.getInstance().getSystemConfigModel().getBizRule().getStudyCompletionDegree();

            // 播放结束或播放进度超过学习完成度时记为完成
            if (isFinished || playerView.getProgress() / currentChapter.getMediaDurationTime() > (double) studyCompletionDegree / 100) {
                recordCourseChapterModel.setComplete(true);
            }

            itemList.add(recordCourseChapterModel);
        } else {
            // New entries use chapterTitle from playChapter and a fixed 0.95 threshold; isFinished
            // is not consulted on this path.
            recordChapter = new RecordCourseChapterModel();
            recordChapter.setId(chapterId);
            recordChapter.setTitle(chapterTitle);
            recordChapter.setLastPlaySeconds(playerView.getProgress());
            if (playerView.getProgress() / currentChapter.getMediaDurationTime() > 0.95) {
                recordChapter.setComplete(true);
            }
            itemList.add(recordChapter);
        }

        detailModel.setCourseItemList(itemList);
        // Makes this chapter the one that fillChapterList resumes when no historyId is given.
        detailModel.setLastPlayCourseItemId(chapterId);
        detailModel.setLastRecordTime(System.currentTimeMillis());

        result.setDetail(detailModel);
        CourseRecordBiz.getInstance().db_insertOrReplace(result);
    }

    /**
     * Used for item clicks and play-next. It takes the chapter's saved offset from the record when
     * an entry exists, then plays only if mobile data is allowed and isFree is set.
     */
    public void checkChapterAccess(final CourseChapterModel model) {
        CourseRecordBiz.getInstance().queryByCourseId(courseId, new ResultCallback<RecordCourseModel>() {
            @Override
            public void onResult(RecordCourseModel result) {
                if (EmptyUtils.isNotEmpty(result.getDetail().getCourseItemList())) {
                    if (result.getDetail().getCourseItemList().size() > 0) {

                        for (int i = 0; i < result.getDetail().getCourseItemList().size(); i++) {
                            if (model.getId() == result.getDetail().getCourseItemList().get(i).getId()) {
                                startTime = result.getDetail().getCourseItemList().get(i).getLastPlaySeconds();
                            }
                        }

                        // All three branches end in the same check on the allowed and free flags.
                        if (isMobileDataAllowed) {
                            if (isFree) {
                                playChapter(model);
                            } else {
                                ToastHelper.showPlain("请购买后学习");
                            }
                        }


                    } else {
                        if (isMobileDataAllowed) {
                            if (isFree) {
                                playChapter(model);
                            } else {
                                ToastHelper.showPlain("请购买后学习");
                            }
                        }
                    }
                } else {
                    if (isMobileDataAllowed) {
                        if (isFree) {
                            playChapter(model);
                        } else {
                            ToastHelper.showPlain("请购买后学习");
                        }
                    }
                }
            }
        });
    }

    /**
     * Runs on video_play_begin to clear the loading state shown by initViews and by item clicks.
     */
    private void prepareForPlay() {
        progressBar.setVisibility(View.GONE);
        playerView.showCountorle(false);//隐藏视频加载条
        coverView.setVisibility(View.GONE);
        networkTipView.setVisibility(View.GONE);
    }

    private void updateFollowState(String followStatus) {
        // 是自己时，全部隐藏
        if (UserInfoBiz.getInstance().getUserModel().getId() == courseDetail.getUserSnapshot().getId()) {
            unfollowLayout.setVisibility(View.GONE);
            followedLayout.setVisibility(View.GONE);
            return;
        }

        // 不是自己时，更新关注
        if (null == followStatus) {// 没有关注状态时显示关注按钮
            unfollowLayout.setVisibility(View.VISIBLE);
            followedLayout.setVisibility(View.GONE);
        } else {
            // "Follow" shows the followed layout with the follow hint, and "Mutual" shows it with
            // the mutual hint; any other value leaves the layouts as they were.
            if ("Follow".equals(followStatus)) {
                unfollowLayout.setVisibility(View.GONE);
                followedLayout.setVisibility(View.VISIBLE);
                followHint.setVisibility(View.VISIBLE);
                mutualHint.setVisibility(View.GONE);
            } else if ("Mutual".equals(followStatus)) {
                followedLayout.setVisibility(View.VISIBLE);
                followHint.setVisibility(View.GONE);
                mutualHint.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 关注/取关 用户
     */
    private void toggleFollowUser(boolean isFollow) {
        // Requires login. Success and failure both re-query the follow status, so the layouts end
        // up matching the server.
        if (!LoginBiz.isLogin()) {
            AppRouter.openLoginMobileDefault();
            return;
        }
        if (isFollow) {
            UserBiz.getInstance().followUser(courseDetail.getUserSnapshot().getId(), new RetrofitCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    super.onSuccess(s);
                    // The "Followed" event also reaches this class's own onMessageEvent, where it
                    // falls to the default case.
                    EventBus.getDefault().post(new MessageEvent("Followed"));
                    refreshFollowStatus();
                }

                @Override
                public void onError(Throwable e) {
                    refreshFollowStatus();
                }
            });
        } else {
            UserBiz.getInstance().unFollowUser(courseDetail.getUserSnapshot().getId(), new RetrofitCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    super.onSuccess(s);
                    EventBus.getDefault().post(new MessageEvent("Followed"));
                    refreshFollowStatus();
                }

                @Override
                public void onError(Throwable e) {
                    refreshFollowStatus();
                }
            });
        }

    }

    /**
     * pos is an adapter position of chapterList, where position 0 is the header.
     */
    public void scrollToChapter(int pos) {
        // The layout positions of the first and last attached children bound the visible range.
        int firstItem = chapterList.getChildLayoutPosition(chapterList.getChildAt(0));
        int lastItem = chapterList.getChildLayoutPosition(chapterList.getChildAt(chapterList.getChildCount() - 1));
        // Targets outside the visible range are only brought into view with
        // smoothScrollToPosition.
        if (pos < firstItem) {
            //第一种可能:跳转位置在第一个可见位置之前
            chapterList.smoothScrollToPosition(pos);
        } else if (pos <= lastItem) {
            //第二种可能:跳转位置在可见范围内
            int movePosition = pos - firstItem;
            // Inside the visible range, the child index is pos - firstItem, and scrolling by that
            // child's top brings its row to the top. For example, first visible 3 and pos 5 use
            // child 2.
            int top = chapterList.getChildAt(movePosition).getTop();
            chapterList.smoothScrollBy(0, top);
        } else {
            //第三种可能:跳转位置在最后可见项之后
            chapterList.smoothScrollToPosition(pos);
        }
    }
}
