/*
 * Plays one video with TXVodPlayer, keeping a cover image on screen until the first frame arrives.
 * A tap on the video pauses or resumes it. When playback ends, a tip slides in, and tapping it
 * opens a course reward dialog. videoModel must be set before onCreate, and initPlayer must run
 * before initViews and initListeners, because initViews starts playback and both use the player's
 * view. The paused and tipShown flags are shared between the click handlers, the lifecycle
 * callbacks and the player events.
 */
package com.mirotro.secret.activity.txvideo;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.tencent.liteav.demo.play.R;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.mirotro.secret.commonlibs.dao.constant.CommonConfig;
import com.mirotro.secret.commonlibs.dao.img.GlideManger;
import com.mirotro.secret.commonlibs.dao.model.resp.video.ShotVideoModel;
import com.mirotro.secret.commonlibs.dao.model.resp.video.VideoShowModel;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.ScreenUtils;

import app.base.AppRouter;
import app.base.NetworkAwareActivity;
import app.listener.DebouncedClickListener;
import app.dialog.CourseRewardDialog;

@Deprecated
@Route(path = "/app/user/ShotVideoActivity")
public class ShotVideoActivity extends NetworkAwareActivity implements ITXVodPlayListener {

    public TXCloudVideoView videoView;

    @Autowired
    public VideoShowModel videoModel;

    public TextView playIcon;//播放
    public TXVodPlayer player;
    /**
     * Changed only by taps on the video, so onResume does not restart a video the user paused,
     * while onPause always pauses.
     */
    public boolean paused;
    public TextView enrollButton;
    public FrameLayout backLayout;
    public TextView tipText;
    public ImageView tipImage;
    public ImageView coverImage;
    /**
     * Once true, a later end of playback no longer slides the tip in again.
     */
    public boolean tipShown;
    public ImageView collectIcon;
    /**
     * Only swaps the collect icon here; nothing else reads it in this class.
     */
    public boolean collected;
    public RelativeLayout collectLayout;
    public RelativeLayout followLayout;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        immersionBarInit();
        setContentView(R.layout.activitiy_shot_center);
        // Order matters: initViews calls player.startPlay, and initListeners uses videoView, and
        // initPlayer sets up both.
        initPlayer();
        initViews();
        initListeners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        player.stopPlay(true);
        videoView.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        player.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // After an onPause, playback restarts only if the user had not paused it by tapping.
        if (!paused) {
            player.resume();
        }
    }

    public final void resumePlayer() {
        if (player != null) player.resume();
    }

    public final void initViews() {
        tipText = findViewById(R.id.tip_text);
        tipText.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                tipText.setVisibility(View.GONE);
                tipImage.setVisibility(View.VISIBLE);
                tipShown = true;
                showDialog();
            }
        });
        // The text's click handler above reads tipImage only when clicked, and by then this
        // assignment has run.
        tipImage = findViewById(R.id.tip_icon);

        tipImage.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                tipShown = true;
                showDialog();
            }
        });
        coverImage = findViewById(R.id.cover_image_view);
        // The thumbnail stays visible until onPlayEvent sees the first I-frame and hides it.
        GlideManger.load(coverImage, videoModel.getThurmUrl());
        coverImage.setVisibility(View.VISIBLE);
        playIcon = findViewById(R.id.play_icon);

        enrollButton = findViewById(R.id.enroll_button);
        backLayout = findViewById(R.id.back_finish_layout);
        TextView textView = findViewById(R.id.play_label);

        collectIcon = findViewById(R.id.img_collect);
        collectLayout = findViewById(R.id.layout_collect);

        ImageView shareIcon = findViewById(R.id.share_iv);

        followLayout = findViewById(R.id.layout_follow);

        // Playback starts during onCreate, using the player configured in initPlayer.
        player.startPlay(videoModel.getUrl());
    }

    /**
     * Passes the dialog a new ShotVideoModel that carries only the course item id.
     */
    public final void showDialog() {
        // The dialog tips the chapter of the video it is given.
        ShotVideoModel video = new ShotVideoModel();
        video.setCourseItemId(videoModel.getCourseItemId());
        new CourseRewardDialog(this).showForVideo(video);
    }

    @Override
    public void onPlayEvent(TXVodPlayer player, int event, Bundle param) {
        if (event == TXLiveConstants.PLAY_EVT_CHANGE_RESOLUTION) {
            // If the first event parameter is larger than the second (for example 1920 against
            // 1080), adjust-resolution mode is used; otherwise, as with 720 against 1280,
            // full-fill mode is used.
            if (param.getInt(TXLiveConstants.EVT_PARAM1) > param.getInt
                    (TXLiveConstants.EVT_PARAM2)) {
                player.setRenderMode(TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION);
            } else {
                player.setRenderMode(TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN);
            }
        } else if (event == TXLiveConstants.PLAY_EVT_PLAY_END) {
            // After the end event, the player is told to resume. Only on the first end is the icon
            // hidden so that just the sliding text tip appears.
            resumePlayer();
            if (!tipShown) {
                tipImage.setVisibility(View.GONE);
                showTipAnimation();
            }
        } else if (event == TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME) {
            coverImage.setVisibility(View.GONE);
        }
    }

    @Override
    public void onNetStatus(TXVodPlayer player, Bundle status) {
    }

    public final void showTipAnimation() {
        // Setting the flag first means this runs at most once, even if the end event repeats.
        tipShown = true;
        tipText.setVisibility(View.VISIBLE);
        int width = ScreenUtils.getScreenWidth();
        // Slides in from the right over 1000 ms. On a 1080 px wide screen, the tip starts 680 px
        // right of its place and moves to 0.
        Animation animation = new TranslateAnimation(width - 400, 0, 0, 0);
        animation.setDuration(1000);
        tipText.setAnimation(animation);
        animation.startNow();
    }

    public final void initListeners() {
        // A plain listener rather than the debounced one, so every tap toggles pause and updates
        // playIcon.
        videoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player != null) {
                    if (paused) {
                        //继续播放
                        paused = false;
                        player.resume();
                        playIcon.setVisibility(View.GONE);

                    } else {
                        //暂停播放
                        paused = true;
                        player.pause();
                        playIcon.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        enrollButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Opens the course screen with this video's id and course id, and false for the
                // last argument.
                AppRouter.openShotView2Course(videoModel.getId(), videoModel.getCourseId(), false);
            }
        });
        backLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                finish();
            }
        });

        collectLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                if (collected) {
                    collected = false;
                    collectIcon.setBackgroundResource(R.mipmap.icon_follow_select);
                } else {
                    collected = true;
                    collectIcon.setBackgroundResource(R.mipmap.icon_collection);
                }
            }
        });

        followLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
            }
        });
    }

    public final void initPlayer() {
        videoView = findViewById(R.id.video_view);
        player = new TXVodPlayer(this);
        player.setPlayerView(videoView);
        // Full-fill is only the starting mode; onPlayEvent replaces it when the resolution is
        // reported.
        player.setRenderMode(TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN);
        TXVodPlayConfig config = new TXVodPlayConfig();
        // Caches played videos in the shared cache folder, keeping up to 5 items.
        config.setCacheFolderPath(CommonConfig.DIR_VIDEO_CACHE);
        config.setMaxCacheItems(5);
        player.setConfig(config);
        // Registers this activity so onPlayEvent receives the player's events.
        player.setVodListener(this);

    }

}
