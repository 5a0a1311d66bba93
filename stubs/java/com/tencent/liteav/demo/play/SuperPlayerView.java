// Stand-in for the LiteAV demo SuperPlayer module's SuperPlayerView (the app's customised copy): a plain player
// view over the TXVodPlayer stand-in. playWithModel plays the model's URL from a start second; the view shows
// a loading bar (showCountorle), the time, a back button, a full-screen toggle and a replay button, and a tap
// pauses/resumes once playback has begun (setBeginPlay). It reports its state as the module does: on EventBus
// MessageEvent "video_play_begin", "video_play_end" and "play_hls_error"; at the end it asks the
// OnPlayNextListener for the next video, or, for the last one (setIsLastPlay), offers replay.
// Play modes: 1 window, 2 full screen, 3 floating window; play states: 1 playing, 2 paused, 4 ended.
package com.tencent.liteav.demo.play;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mirotro.secret.commonlibs.dao.model.common.MessageEvent;
import com.tencent.liteav.demo.play.utils.DensityUtil;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import org.greenrobot.eventbus.EventBus;

import java.util.Locale;

public class SuperPlayerView extends FrameLayout implements ITXVodPlayListener {

    static final int PLAYMODE_WINDOW = 1;
    static final int PLAYMODE_FULLSCREEN = 2;
    static final int PLAYMODE_FLOAT = 3;

    static final int PLAYSTATE_PLAYING = 1;
    static final int PLAYSTATE_PAUSE = 2;
    static final int PLAYSTATE_END = 4;

    public interface OnSuperPlayerViewCallback {
        void onStartFullScreenPlay();

        void onStopFullScreenPlay();

        void onClickFloatCloseBtn();

        void onClickSmallReturnBtn();

        void onStartFloatWindowPlay();
    }

    public interface OnBackClick {
        void onBackClick();
    }

    public interface OnPlayNextListener {
        void onPlayNextListener(long videoId);
    }

    private final TXCloudVideoView videoView;
    private final ProgressBar loadingBar;
    private final TextView timeView;
    private final TextView replayButton;
    private final TextView fullScreenButton;
    private final TXVodPlayer vodPlayer;

    private OnSuperPlayerViewCallback playerViewCallback;
    private OnBackClick onBackClick;
    private OnPlayNextListener onPlayNextListener;

    private SuperPlayerModel model;
    private long videoId;
    private int playMode = PLAYMODE_WINDOW;
    private int playState = PLAYSTATE_END;
    private boolean beginPlay;
    private boolean isLastPlay;

    public SuperPlayerView(Context context) {
        this(context, null);
    }

    public SuperPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuperPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);
        int pad = DensityUtil.dip2px(context, 10);

        videoView = new TXCloudVideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        videoView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePause();
            }
        });

        loadingBar = new ProgressBar(context);
        addView(loadingBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        replayButton = label(context, "重播", pad);
        replayButton.setVisibility(GONE);
        addView(replayButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        replayButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                replay();
            }
        });

        TextView backButton = label(context, "返回", pad);
        addView(backButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.START));
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });

        timeView = label(context, "", pad);
        addView(timeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.START));

        fullScreenButton = label(context, "全屏", pad);
        addView(fullScreenButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.END));
        fullScreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                requestPlayMode(playMode == PLAYMODE_FULLSCREEN ? PLAYMODE_WINDOW : PLAYMODE_FULLSCREEN);
            }
        });

        vodPlayer = new TXVodPlayer(context);
        vodPlayer.setPlayerView(videoView);
        vodPlayer.setVodListener(this);
    }

    private static TextView label(Context context, String text, int pad) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    public void setPlayerViewCallback(OnSuperPlayerViewCallback callback) {
        this.playerViewCallback = callback;
    }

    public void setOnBackClick(OnBackClick onBackClick) {
        this.onBackClick = onBackClick;
    }

    public void setOnPlayNextListener(OnPlayNextListener listener) {
        this.onPlayNextListener = listener;
    }

    /** Plays the model's video (id videoId) from startTime seconds. */
    public void playWithModel(SuperPlayerModel model, long videoId, long startTime) {
        vodPlayer.stopPlay(true);
        this.model = model;
        this.videoId = videoId;
        replayButton.setVisibility(GONE);
        vodPlayer.setToken(model.token);
        vodPlayer.setStartTime(startTime);
        playState = PLAYSTATE_PLAYING;
        if (vodPlayer.startPlay(model.url) != 0) {
            playState = PLAYSTATE_END;
            EventBus.getDefault().post(new MessageEvent("play_hls_error"));
        }
        showTime();
    }

    /** Stops playback. */
    public void resetPlayer() {
        vodPlayer.stopPlay(true);
        playState = PLAYSTATE_END;
    }

    /** Lets go of the view's controls (replay, loading bar); playback itself goes on until reset or replaced. */
    public void release() {
        replayButton.setVisibility(GONE);
        loadingBar.setVisibility(GONE);
    }

    /** The screen went to the background: hold playback without changing the play state. */
    public void onPause() {
        vodPlayer.pause();
    }

    /** The screen came back: go on playing if the play state says playing. */
    public void onResume() {
        if (playState == PLAYSTATE_PLAYING) {
            vodPlayer.resume();
        }
    }

    public int getPlayMode() {
        return playMode;
    }

    public void requestPlayMode(int mode) {
        if (mode == playMode) {
            return;
        }
        int old = playMode;
        playMode = mode;
        fullScreenButton.setText(mode == PLAYMODE_FULLSCREEN ? "退出全屏" : "全屏");
        if (playerViewCallback == null) {
            return;
        }
        if (old == PLAYMODE_FULLSCREEN) {
            playerViewCallback.onStopFullScreenPlay();
        }
        if (mode == PLAYMODE_FULLSCREEN) {
            playerViewCallback.onStartFullScreenPlay();
        } else if (mode == PLAYMODE_FLOAT) {
            playerViewCallback.onStartFloatWindowPlay();
        }
    }

    public int getPlayState() {
        return playState;
    }

    /** Position of the current (or last) video in whole seconds. */
    public long getProgress() {
        return (long) vodPlayer.getCurrentPlaybackTime();
    }

    /** Shows or hides the loading bar. */
    public void showCountorle(boolean show) {
        loadingBar.setVisibility(show ? VISIBLE : GONE);
    }

    public void setBeginPlay(boolean beginPlay) {
        this.beginPlay = beginPlay;
    }

    public void setIsLastPlay(boolean isLastPlay) {
        this.isLastPlay = isLastPlay;
    }

    public void showOrHideReplay(boolean show) {
        replayButton.setVisibility(show ? VISIBLE : GONE);
    }

    private void togglePause() {
        if (!beginPlay) {
            return;
        }
        if (playState == PLAYSTATE_PLAYING) {
            vodPlayer.pause();
            playState = PLAYSTATE_PAUSE;
        } else if (playState == PLAYSTATE_PAUSE) {
            vodPlayer.resume();
            playState = PLAYSTATE_PLAYING;
        }
    }

    private void replay() {
        if (model == null) {
            return;
        }
        playWithModel(model, videoId, 0);
    }

    private void back() {
        if (playMode == PLAYMODE_FULLSCREEN) {
            requestPlayMode(PLAYMODE_WINDOW);
        } else if (playMode == PLAYMODE_FLOAT) {
            if (playerViewCallback != null) {
                playerViewCallback.onClickFloatCloseBtn();
            }
        } else if (onBackClick != null) {
            onBackClick.onBackClick();
        } else if (playerViewCallback != null) {
            playerViewCallback.onClickSmallReturnBtn();
        }
    }

    private void showTime() {
        timeView.setText(String.format(Locale.US, "%s / %s",
                clock((long) vodPlayer.getCurrentPlaybackTime()), clock((long) vodPlayer.getDuration())));
    }

    private static String clock(long seconds) {
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    @Override
    public void onPlayEvent(TXVodPlayer player, int event, Bundle param) {
        if (event == TXLiveConstants.PLAY_EVT_PLAY_BEGIN) {
            loadingBar.setVisibility(GONE);
            EventBus.getDefault().post(new MessageEvent("video_play_begin"));
        } else if (event == TXLiveConstants.PLAY_EVT_PLAY_END) {
            playState = PLAYSTATE_END;
            EventBus.getDefault().post(new MessageEvent("video_play_end"));
            if (isLastPlay || onPlayNextListener == null) {
                showOrHideReplay(true);
            } else {
                onPlayNextListener.onPlayNextListener(videoId);
            }
        } else if (event < 0) {
            playState = PLAYSTATE_END;
            loadingBar.setVisibility(GONE);
            showOrHideReplay(true);
            EventBus.getDefault().post(new MessageEvent("play_hls_error"));
        }
        showTime();
    }

    @Override
    public void onNetStatus(TXVodPlayer player, Bundle status) {
    }
}
