/*
 * Plays one short prelude video inside a paging fragment and lets the viewer follow its author,
 * collect it, share it or open a reward menu. initView finds the views, builds the player with a
 * disk cache, requests the video by the id passed through newInstance, and wires the click
 * handlers. When the request returns, loadPrelude fills the author, title and collection state,
 * starts playback and then queries the follow status. Player callbacks, lifecycle hooks and taps
 * share the paused, visible and firstFrameShown flags to decide whether playback runs, so a video
 * that starts while the page is hidden is paused as soon as it begins. Bus events for login,
 * logout and follow changes refresh the follow button.
 */
package app.shot.play.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.liteav.demo.play.R;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.umeng.analytics.MobclickAgent;
import com.mirotro.secret.activity.main.MainActivity;
import com.mirotro.secret.commonlibs.dao.biz.LoginBiz;
import com.mirotro.secret.commonlibs.dao.biz.UserBiz;
import com.mirotro.secret.commonlibs.dao.biz.UserInfoBiz;
import com.mirotro.secret.commonlibs.dao.constant.CommonConfig;
import com.mirotro.secret.commonlibs.dao.https.ApiHelper;
import com.mirotro.secret.commonlibs.dao.https.RetrofitCallback;
import com.mirotro.secret.commonlibs.dao.https.rxjava.SchedulerTransformer;
import com.mirotro.secret.commonlibs.dao.img.GlideManger;
import com.mirotro.secret.commonlibs.dao.model.base.ReqFollowModel;
import com.mirotro.secret.commonlibs.dao.model.base.ReqPageModel;
import com.mirotro.secret.commonlibs.dao.model.common.MessageEvent;
import com.mirotro.secret.commonlibs.dao.model.req.ReqPreludeId;
import com.mirotro.secret.commonlibs.dao.model.resp.account.ReportParamModel;
import com.mirotro.secret.commonlibs.dao.model.resp.video.ShotVideoModel;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.EmptyUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.NetworkUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.ResUtil;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.ScreenUtils;
import com.mirotro.secret.commonlibs.thirdparty.view.circle.CircleImageView;
import com.mirotro.secret.commonlibs.thirdparty.view.follow.MyFollowView;

import app.fragment.LazyFragment;
import app.listener.DebouncedClickListener;
import app.base.AppRouter;
import app.common.dialog.CourseShareDialog;
import app.common.dialog.UserShareDialog;
import feedback.ToastHelper;
import app.dialog.CourseRewardDialog;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registers itself as the player's VOD listener in initPlayer, so onPlayEvent and onNetStatus
 * receive events from the single player this fragment owns.
 */
public class ShotVideoFragment extends LazyFragment implements ITXVodPlayListener {
    /**
     * Local copy of the collection state. loadPrelude sets it from the server's "Yes"/"No", and
     * toggleCollect flips it only after its request succeeds, so the icon always shows the last
     * confirmed state.
     */
    public boolean collected = false;
    /**
     * Read from the "prushId" argument, so the fragment must be built with newInstance.
     * Bundle.getLong yields 0 when the key is absent.
     */
    public long preludeId;
    /**
     * Holds the author's good-at text. loadPrelude hides it when that field is empty.
     */
    public LinearLayout darenLayout;
    public TextView darenGoodAtView;


    /**
     * Order matters here: the views must be found before initPlayer and loadPrelude, because the
     * request callback writes to them. bindListeners must follow initPlayer because it attaches a
     * click handler to playerView, which initPlayer assigns. The bus registration here is balanced
     * by the unregister in onDestroy.
     */
    @Override
    public void initView() {
        super.initView();
        EventBus.getDefault().register(this);
        preludeId = getArguments().getLong("prushId");
        hintView = findView(R.id.hint_tv);
        hintLayout = findView(R.id.hint_layout);
        // Tapping the hint hides the banner, brings back the skip button and marks the hint as
        // handled, so a later end of playback will not show it again. It then opens the reward
        // menu.
        hintView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                hintLayout.setVisibility(View.GONE);
                skipButton.setVisibility(View.VISIBLE);
                hintShown = true;
                showMoreMenu();
            }
        });
        skipButton = findView(R.id.skip);
        // Skip also opens the reward menu and sets hintShown, but it leaves the banner's
        // visibility unchanged.
        skipButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                hintShown = true;
                showMoreMenu();
            }
        });
        coverImage = findView(R.id.cover_img);
        // The cover starts hidden, and the first-frame event sets it GONE again. No code in this
        // fragment ever shows it.
        coverImage.setVisibility(View.GONE);
        playIcon = findView(R.id.play_icon);
        courseLink = findView(R.id.course_link);
        backButton = findView(R.id.back_ly);
        titleView = findView(R.id.title);
        likeIcon = findView(R.id.course_like_icon);
        courseCard = findView(R.id.course_card);
        officialBadge = findView(R.id.official_badge);
        avatarView = findView(R.id.cae_headimg);
        followView = findView(R.id.follow_view);
        nicknameView = findView(R.id.nickname);
        darenGoodAtView = findView(R.id.daren_good_at_tv);
        darenLayout = findView(R.id.core_layout);
        // initPlayer creates the player before loadPrelude's callback calls startPlay on it.
        initPlayer();
        loadPrelude(preludeId);
        bindListeners();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The mobile-data warning appears at most once per process, because the static flag on
        // MainActivity is set after the first toast.
        if (NetworkUtils.is4G()) {
            if (!MainActivity.sMobileTipShown) {
                ToastHelper.showPlain("当前非WIFI环境，请注意流量消耗~");
                MainActivity.sMobileTipShown = true;
            }
        }
    }

    /**
     * Stops the player and destroys the video view after unregistering from the bus, so no late
     * bus event can reach a fragment whose player is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        player.stopPlay(true);
        playerView.onDestroy();
    }


    /**
     * Runs on the main thread, so loadFollowStatus can touch followView directly. Each of the four
     * listed actions re-queries the follow state, and any other action is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        switch (messageEvent.getAction()) {
            case "LOGIN_SUCCESS":
            case "LOGOUT_SUCCESS":
            case "Followed":
            case "unFollow":
                loadFollowStatus();
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing visible makes any later PLAY_BEGIN or first-frame event pause the player
        // instead of letting it run in the background.
        visible = false;
        if (player != null) {
            player.pause();
        }
    }

    @Override
    public void onNetStatus(TXVodPlayer player, Bundle bundle) {


    }

    /**
     * Called by the player for each playback event. Only four events are handled, and the rest
     * fall through.
     */
    @Override
    public void onPlayEvent(TXVodPlayer player, int event, Bundle bundle) {

        if (event == TXLiveConstants.PLAY_EVT_CHANGE_RESOLUTION) {

            int width = bundle.getInt(TXLiveConstants.EVT_PARAM1);
            int height = bundle.getInt(TXLiveConstants.EVT_PARAM2);

            // Landscape frames keep their aspect ratio, while portrait and square frames fill the
            // screen. For example, 1280x720 uses ADJUST_RESOLUTION, while 720x1280 and 720x720 use
            // FULL_FILL_SCREEN.
            if (width > height) {
                player.setRenderMode(TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION);
            } else {
                player.setRenderMode(TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN);
            }

        } else if (event == TXLiveConstants.PLAY_EVT_PLAY_END) {
            // 播放结束后继续播放，并展示一次彩蛋提示
            resumePlayer();
            // showHintAnimation sets hintShown, so only the first end of playback shows the
            // banner. The skip button is hidden while the banner is up.
            if (!hintShown) {
                skipButton.setVisibility(View.GONE);
                showHintAnimation();
            }
        } else if (event == TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME) {
            Log.e("ryan","PLAY_EVT_RCV_FIRST_I_FRAME="+visible);
            // Taps on the video view toggle pause only once this is true, so taps before the first
            // frame are ignored.
            firstFrameShown = true;
            if (!visible) {
                player.pause();
            }
            coverImage.setVisibility(View.GONE);
        } else if (event == TXLiveConstants.PLAY_EVT_VOD_PLAY_PREPARED) {
            Log.e("ryan","PLAY_EVT_VOD_PLAY_PREPARED="+visible);

        } else if (event == TXLiveConstants.PLAY_EVT_PLAY_BEGIN) {
            // Pausing here as well catches playback that starts while the page is hidden, before
            // the first frame arrives.
            Log.e("ryan","PLAY_EVT_PLAY_BEGIN="+visible);
            if (!visible) {
                player.pause();
            }
        }
    }

    /**
     * The null guard lets callers such as the end-of-playback handler resume without checking the
     * player themselves.
     */
    public final void resumePlayer() {
        if (player != null) {
            player.resume();
        }
    }

    /**
     * 是否暂停
     */
    public boolean paused;

    /**
     * Resumes only when neither the user nor onInvisible has paused playback and the page is
     * visible in a created activity. There is no null check on the player here, so it relies on
     * initPlayer having run.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!paused) {
            if (activityCreated && visible) {
                player.resume();
            }
        }
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        if (player != null) {
            // Setting paused keeps onResume from restarting a page that has scrolled away. The
            // play icon shows the paused state.
            paused = true;
            player.pause();
            playIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void loadVisible() {
        super.loadVisible();
        // 当前有播放器，并且当前页面显示，则继续播放
        if (player != null && activityCreated && visible) {
            // Clearing paused keeps the tap toggle in step, so the next tap pauses rather than
            // resumes.
            paused = false;
            playIcon.setVisibility(View.GONE);
            player.resume();
        }
    }

    /**
     * 是否已收到首帧
     */
    public boolean firstFrameShown;
    /**
     * 是否已展示或跳过彩蛋提示
     */
    public boolean hintShown;

    /**
     * Slides the hint text from an x offset of (screen width - 400) px back to 0 over 1000 ms. On
     * a 1080 px wide screen, it starts 680 px to the right. hintShown is set first so that
     * repeated end events do not restart the slide.
     */
    public final void showHintAnimation() {
        hintShown = true;
        hintLayout.setVisibility(View.VISIBLE);
        int width = ScreenUtils.getScreenWidth();
        Animation mAnimation = new TranslateAnimation(width - 400, 0, 0, 0);
        mAnimation.setDuration(1000);
        hintView.setAnimation(mAnimation);
        mAnimation.startNow();
    }

    public CircleImageView avatarView;
    public MyFollowView followView;
    public TextView nicknameView;

    /**
     * Every handler here reads videoModel or the player when tapped, so the taps that check
     * videoModel show a network-error toast until loadPrelude has succeeded.
     */
    public final void bindListeners() {
        followView.setOnFollowListener(new MyFollowView.FollowListener() {
            @Override
            public void onFollow() {
                // Only a logged-in user can follow. An error re-queries the server state to undo
                // any change on the button, and success posts a bus event and toggles the button.
                if (LoginBiz.isLogin()) {
                    UserBiz.getInstance().followUser(videoModel.getUserSnapshot().getId(), new RetrofitCallback<String>() {
                        @Override
                        public void onError(Throwable th) {
                            loadFollowStatus();
                        }

                        @Override
                        public void onSuccess(String s) {
                            super.onSuccess(s);
                            EventBus.getDefault().post(new MessageEvent("followed"));
                            followView.toggle();
                        }
                    });
                } else {
                    AppRouter.openLoginMobileDefault();
                }
            }
        });
        // Opening the author profile from the avatar does not require login, unlike the nickname
        // handler below.
        findView(R.id.cae_headimg).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                if (videoModel == null) {
                    ToastHelper.showInfo(ResUtil.getString(R.string.net_error_tip_msg));
                    return;
                }
                AppRouter.openUserDetailById(videoModel.getUserSnapshot().getId());
            }
        });
        // Acts as a play/pause toggle on the paused flag, with the play icon visible exactly while
        // paused.
        playerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (firstFrameShown) {
                    if (player != null) {
                        if (paused) {
                            paused = false;
                            player.resume();
                            playIcon.setVisibility(View.GONE);
                        } else {
                            paused = true;
                            player.pause();
                            playIcon.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });
        courseLink.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Posts a bus event asking a subscriber to open course details, then records an
                // analytics event with a fixed name label.
                EventBus.getDefault().post(new MessageEvent("jump_to_coursedetail"));
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("name", "查看所有课程");
                MobclickAgent.onEventObject(getContext(), "click_play_course", hashMap);
            }
        });
        backButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                getActivity().finish();
            }
        });
        findView(R.id.like_icon).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                toggleCollect();
            }
        });
        findView(R.id.share_bt).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                share();
            }
        });
        courseCard.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                EventBus.getDefault().post(new MessageEvent("jump_to_coursedetail"));
            }
        });
        // Here a logged-out user is sent to login instead of to the profile.
        nicknameView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                if (videoModel == null) {
                    ToastHelper.showInfo(ResUtil.getString(R.string.net_error_tip_msg));
                    return;
                }
                if (LoginBiz.isLogin()) {
                    AppRouter.openUserDetailById(videoModel.getUserSnapshot().getId());
                } else {
                    AppRouter.openLoginMobileDefault();
                }
            }
        });
    }

    /**
     * 彩蛋布局
     */
    public RelativeLayout hintLayout;
    /**
     * 彩蛋提示文字
     */
    public TextView hintView;
    /**
     * 直接跳过
     */
    public ImageView skipButton;

    public TXCloudVideoView playerView;
    /**
     * Created in initPlayer and stopped in onDestroy. Only some callers null-check it.
     */
    public TXVodPlayer player;
    public ImageView coverImage;
    public TextView playIcon;
    public TextView courseLink;
    public ImageView likeIcon;
    public FrameLayout backButton;
    public LinearLayout courseCard;
    public TextView officialBadge;
    public TextView titleView;
    /**
     * Null until loadPrelude succeeds. User actions check it and show a network-error toast
     * instead.
     */
    public ShotVideoModel videoModel;

    /**
     * 初始化播放
     */
    public final void initPlayer() {
        // Full-fill rendering applies until the first resolution event picks a mode. The cache
        // folder holds at most 5 items.
        playerView = findView(R.id.video_view);
        player = new TXVodPlayer(getActivity());
        player.setPlayerView(playerView);
        player.setRenderMode(TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN);
        TXVodPlayConfig playConfig = new TXVodPlayConfig();
        playConfig.setCacheFolderPath(CommonConfig.DIR_VIDEO_CACHE);
        playConfig.setMaxCacheItems(5);
        player.setConfig(playConfig);
        player.setVodListener(this);
    }

    /**
     * Passing a null Long throws NullPointerException when it is unboxed for putLong.
     */
    public static ShotVideoFragment newInstance(Long preludeId) {
        ShotVideoFragment fragment = new ShotVideoFragment();
        Bundle args = new Bundle();
        args.putLong("prushId", preludeId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 举报
     */
    public final void reportShare() {
        // Builds a report of type "Course" about this video's author, title and id, tagged with a
        // fixed source label for this page.
        AppRouter.openReport(new ReportParamModel(
                videoModel.getUserSnapshot(),
                videoModel.getTitle(),
                videoModel.getId(),
                "Course",
                "引流视频播放页"));
    }

    /**
     * 切换收藏状态
     */
    public final void toggleCollect() {
        // Login is checked before the model, so a logged-out user is sent to login even before the
        // video loads. The same request is sent for both collecting and uncollecting. The local
        // flag and icon flip only in onSuccess, so a failed request leaves them unchanged.
        if (!LoginBiz.isLogin()) {
            AppRouter.openLoginMobileDefault();
            return;
        }
        if (videoModel == null) {
            ToastHelper.showInfo(ResUtil.getString(R.string.net_error_tip_msg));
            return;
        }
        ApiHelper.post().requwstFollow(new ReqFollowModel("Course", videoModel.getId(), videoModel.getCourseId()))
                .compose(SchedulerTransformer.transformer(ShotVideoFragment.this))
                .subscribe(new RetrofitCallback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        super.onSuccess(s);
                        if (collected) {
                            collected = false;
                            videoModel.setvIsCollection("No");
                            likeIcon.setImageResource(R.mipmap.icon_shot_video_follow);
                        } else {
                            collected = true;
                            videoModel.setvIsCollection("Yes");
                            likeIcon.setImageResource(R.mipmap.icon_bottom_followed);
                        }
                    }
                });
    }


    /**
     * Requires login and a loaded model, then opens the reward dialog for this video.
     */
    public final void showMoreMenu() {
        if (!LoginBiz.isLogin()) {
            AppRouter.openLoginMobileDefault();
            return;
        }
        if (videoModel == null) {
            ToastHelper.showInfo(ResUtil.getString(R.string.net_error_tip_msg));
            return;
        }
        new CourseRewardDialog(getActivity()).showForVideo(videoModel);
    }

    /**
     * Activity courses, where getvIsActivityCourse returns "Yes", need login and use the course
     * share dialog with an "activitycourse" download link. All other videos share through the user
     * dialog with a "course" link and need no login. Both dialogs route a report through
     * reportShare.
     */
    public final void share() {
        if (videoModel == null) {
            ToastHelper.showInfo(ResUtil.getString(R.string.net_error_tip_msg));
            return;
        }
        if ("Yes".equals(videoModel.getvIsActivityCourse())) {
            if (LoginBiz.isLogin()) {
                CourseShareDialog shareDialog = new CourseShareDialog(getActivity(), videoModel.getUserSnapshot().getId());
                shareDialog.loadCourseAndShow(getResources().getString(R.string.share_course_title),
                        videoModel.getTitle(),
                        ApiHelper.getDownloadH5Url(videoModel.getCourseId(), true, "activitycourse"),
                        videoModel.getCoverUrl().getUrl(), videoModel.getCourseId());
                shareDialog.setListener(new CourseShareDialog.CourseReportListener() {
                    @Override
                    public void onReport() {
                        reportShare();
                    }
                });
            } else {
                AppRouter.openLoginMobileDefault();
            }
        } else {
            UserShareDialog userShareDialog = new UserShareDialog(videoModel.getUserSnapshot().getId(), getContext(), videoModel.getCourseId());
            userShareDialog.showWithContent(videoModel.getTitle(),
                    getResources().getString(R.string.share_normal_messgae),
                    ApiHelper.getDownloadH5Url(videoModel.getCourseId(), false, "course"),
                    videoModel.getCoverUrl().getUrl());
            userShareDialog.setReportListener(new UserShareDialog.ReportListener() {
                @Override
                public void onReport() {
                    reportShare();
                }
            });
        }
    }

    public final void loadFollowStatus() {
        // Does nothing when logged out or before the video loads, so after a logout the button
        // keeps its last state.
        if (LoginBiz.isLogin() && videoModel != null) {
            // The viewer's own video is marked as followed without a server request.
            if (UserInfoBiz.getInstance().getUserModel().getId() == videoModel.getUserSnapshot().getId()) {
                followView.setLiked(true);
            } else {
                UserBiz.getInstance().followStatus(UserInfoBiz.getInstance().getUserModel().getId(),
                        videoModel.getUserSnapshot().getId(),
                        new RetrofitCallback<String>() {
                            @Override
                            public void onSuccess(String s) {
                                super.onSuccess(s);
                                updateLiked(s);
                            }
                        });
            }
        }
    }

    /**
     * The request is bound to this fragment through SchedulerTransformer. An empty response leaves
     * every view untouched.
     */
    public final void loadPrelude(long id) {
        ReqPageModel<ReqPreludeId> reqPageModel = new ReqPageModel<>();
        reqPageModel.setParams(new ReqPreludeId(id));
        ApiHelper.post().requestPreludeVideo(reqPageModel).compose(SchedulerTransformer.transformer(ShotVideoFragment.this))
                .subscribe(new RetrofitCallback<ShotVideoModel>() {
                    @Override
                    public void onSuccess(ShotVideoModel shotVideoModel) {
                        super.onSuccess(shotVideoModel);
                        if (EmptyUtils.isNotEmpty(shotVideoModel)) {
                            if (EmptyUtils.isEmpty(shotVideoModel.getUserSnapshot().getDarenGoodAtField())) {
                                darenLayout.setVisibility(View.GONE);
                            } else {
                                darenLayout.setVisibility(View.VISIBLE);
                                darenGoodAtView.setText(shotVideoModel.getUserSnapshot().getDarenGoodAtField());
                            }
                            GlideManger.load(coverImage, shotVideoModel.getCoverUrl().getUrl());
                            GlideManger.loadAvatar(avatarView, shotVideoModel.getUserSnapshot().getAvatarUrl());
                            player.startPlay(shotVideoModel.getResourceUrl());
                            // videoModel must be assigned before loadFollowStatus, which returns
                            // early while it is null.
                            videoModel = shotVideoModel;
                            // 更新关注状态
                            loadFollowStatus();

                            titleView.setText(shotVideoModel.getTitle());
                            // 收藏状态
                            if ("Yes".equals(shotVideoModel.getvIsCollection())) {
                                collected = true;
                                likeIcon.setImageResource(R.mipmap.icon_bottom_followed);
                            } else {
                                collected = false;
                                likeIcon.setImageResource(R.mipmap.icon_shot_video_follow);
                            }
                            if (shotVideoModel.getUserSnapshot().isSysUser()) {
                                officialBadge.setVisibility(View.VISIBLE);
                            } else {
                                officialBadge.setVisibility(View.GONE);
                            }
                            nicknameView.setText(shotVideoModel.getUserSnapshot().getNickname());
                        }
                    }
                });
    }

    /**
     * Any non-null response, even an empty string, is treated as followed. Only null means not
     * followed.
     */
    public final void updateLiked(String type) {
        if (type == null) {
            followView.setLiked(false);
        } else {
            followView.setLiked(true);
        }
    }

    /**
     * Layout that supplies every view id looked up in initView and bindListeners.
     */
    @Override
    public int getLayoutId() {
        return R.layout.shot_fragment_shot_video;
    }
}
