// Stand-in for LiteAV SDK TXVodPlayer: a player without a renderer or decoder. startPlay opens the media's
// metadata (MediaMetadataRetriever: duration, size, first frame; under Robolectric a test gives them with
// ShadowMediaMetadataRetriever.addMetadata/addFrame for the URL) and then runs a clock on the main Looper,
// reporting to the listener as the SDK does: CHANGE_RESOLUTION (size known), VOD_PLAY_PREPARED,
// RCV_FIRST_I_FRAME (a first frame exists), PLAY_BEGIN, PLAY_PROGRESS every 500 ms and PLAY_END at the
// duration (an unknown duration never ends). A source that can't be opened reports PLAY_ERR_NET_DISCONNECT.
// pause/resume/stopPlay stop and restart the clock; resume after the end plays again from the start.
package com.tencent.rtmp;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.HashMap;

public class TXVodPlayer {

    private static final int PROGRESS_INTERVAL_MS = 500;

    private static final int STOPPED = 0;
    private static final int PREPARING = 1;
    private static final int PLAYING = 2;
    private static final int PAUSED = 3;
    private static final int ENDED = 4;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private TXCloudVideoView playerView;
    private TXVodPlayConfig config;
    private ITXVodPlayListener listener;
    private int renderMode;
    private String token;
    private String url;
    private float startTimeSeconds;

    private int state = STOPPED;
    private boolean pauseWhenStarted;
    /** Bumped by every startPlay/stopPlay so steps posted for an earlier play are dropped. */
    private int generation;
    private long durationMs = -1;
    private long positionMs;
    private long anchorUptimeMs;

    public TXVodPlayer(Context context) {
        this.context = context;
    }

    public void setPlayerView(TXCloudVideoView view) {
        this.playerView = view;
    }

    public void setConfig(TXVodPlayConfig config) {
        this.config = config;
    }

    public void setVodListener(ITXVodPlayListener listener) {
        this.listener = listener;
    }

    public void setRenderMode(int mode) {
        this.renderMode = mode;
    }

    /** Key token of encrypted HLS; kept with the play. */
    public void setToken(String token) {
        // The token is only stored and never read again, so nothing is decrypted with it, unlike
        // the SDK, which uses it to play encrypted HLS.
        this.token = token;
    }

    /** Where the next startPlay begins, in seconds; a negative time means the start. */
    public void setStartTime(float seconds) {
        this.startTimeSeconds = Math.max(0, seconds);
    }

    public int startPlay(String playUrl) {
        stopClock();
        final int gen = ++generation;
        url = playUrl;
        positionMs = (long) (startTimeSeconds * 1000);
        startTimeSeconds = 0;
        durationMs = -1;
        pauseWhenStarted = false;
        if (playUrl == null || playUrl.isEmpty()) {
            state = STOPPED;
            return -1;
        }
        state = PREPARING;
        handler.post(new Runnable() {
            @Override
            public void run() {
                open(gen);
            }
        });
        return 0;
    }

    public void pause() {
        if (state == PLAYING) {
            positionMs = currentMs();
            state = PAUSED;
            stopClock();
        } else if (state == PREPARING) {
            pauseWhenStarted = true;
        }
    }

    public void resume() {
        if (state == PAUSED) {
            state = PLAYING;
            anchorUptimeMs = SystemClock.uptimeMillis();
            scheduleTick(generation, PROGRESS_INTERVAL_MS);
        } else if (state == PREPARING) {
            pauseWhenStarted = false;
        } else if (state == ENDED) {
            positionMs = 0;
            state = PLAYING;
            anchorUptimeMs = SystemClock.uptimeMillis();
            int gen = generation;
            event(TXLiveConstants.PLAY_EVT_PLAY_BEGIN, new Bundle());
            if (gen == generation && state == PLAYING) {
                scheduleTick(gen, PROGRESS_INTERVAL_MS);
            }
        }
    }

    /**
     * clearLastFrame is ignored; in the SDK, true clears the last picture from the view and false
     * leaves it on screen.
     */
    public int stopPlay(boolean clearLastFrame) {
        if (state == PLAYING) {
            positionMs = currentMs();
        }
        generation++;
        stopClock();
        state = STOPPED;
        return 0;
    }

    public boolean isPlaying() {
        return state == PLAYING;
    }

    /** Position in seconds. */
    public float getCurrentPlaybackTime() {
        return currentMs() / 1000f;
    }

    /** Duration in seconds; 0 while unknown. */
    public float getDuration() {
        return durationMs < 0 ? 0 : durationMs / 1000f;
    }

    private void open(int gen) {
        if (gen != generation) {
            return;
        }
        int width = 0;
        int height = 0;
        boolean hasFrame;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (url.startsWith("http://") || url.startsWith("https://")) {
                retriever.setDataSource(url, new HashMap<String, String>());
            } else {
                retriever.setDataSource(url);
            }
            durationMs = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION), -1);
            width = (int) parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH), 0);
            height = (int) parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT), 0);
            Bitmap frame = retriever.getFrameAtTime(0);
            hasFrame = frame != null;
        } catch (RuntimeException e) {
            state = STOPPED;
            Bundle error = new Bundle();
            error.putString(TXLiveConstants.EVT_MSG, "cannot open " + url + ": " + e.getMessage());
            event(TXLiveConstants.PLAY_ERR_NET_DISCONNECT, error);
            return;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // nothing to let go of
            }
        }
        if (durationMs >= 0 && positionMs >= durationMs) {
            positionMs = 0;
        }
        if (width > 0 && height > 0) {
            Bundle size = new Bundle();
            size.putInt(TXLiveConstants.EVT_PARAM1, width);
            size.putInt(TXLiveConstants.EVT_PARAM2, height);
            event(TXLiveConstants.PLAY_EVT_CHANGE_RESOLUTION, size);
            if (gen != generation) {
                return;
            }
        }
        event(TXLiveConstants.PLAY_EVT_VOD_PLAY_PREPARED, new Bundle());
        if (gen != generation) {
            return;
        }
        if (hasFrame) {
            event(TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME, new Bundle());
            if (gen != generation) {
                return;
            }
        }
        state = pauseWhenStarted ? PAUSED : PLAYING;
        anchorUptimeMs = SystemClock.uptimeMillis();
        event(TXLiveConstants.PLAY_EVT_PLAY_BEGIN, new Bundle());
        if (gen == generation && state == PLAYING) {
            scheduleTick(gen, PROGRESS_INTERVAL_MS);
        }
    }

    private void tick(int gen) {
        if (gen != generation || state != PLAYING) {
            return;
        }
        long pos = currentMs();
        boolean ended = durationMs >= 0 && pos >= durationMs;
        if (ended) {
            positionMs = durationMs;
            state = ENDED;
        }
        event(TXLiveConstants.PLAY_EVT_PLAY_PROGRESS, progress());
        if (gen != generation) {
            return;
        }
        if (ended) {
            event(TXLiveConstants.PLAY_EVT_PLAY_END, new Bundle());
        } else if (state == PLAYING) {
            long next = PROGRESS_INTERVAL_MS;
            if (durationMs >= 0) {
                next = Math.max(1, Math.min(next, durationMs - pos));
            }
            scheduleTick(gen, next);
        }
    }

    private Bundle progress() {
        long pos = currentMs();
        long duration = Math.max(durationMs, 0);
        Bundle b = new Bundle();
        b.putInt(TXLiveConstants.EVT_PLAY_PROGRESS, (int) (pos / 1000));
        b.putInt(TXLiveConstants.EVT_PLAY_DURATION, (int) (duration / 1000));
        b.putInt(TXLiveConstants.EVT_PLAY_PROGRESS_MS, (int) pos);
        b.putInt(TXLiveConstants.EVT_PLAY_DURATION_MS, (int) duration);
        return b;
    }

    private long currentMs() {
        if (state != PLAYING) {
            return positionMs;
        }
        long pos = positionMs + (SystemClock.uptimeMillis() - anchorUptimeMs);
        return durationMs >= 0 ? Math.min(pos, durationMs) : pos;
    }

    private void scheduleTick(final int gen, long delayMs) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                tick(gen);
            }
        }, delayMs);
    }

    private void stopClock() {
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Only onPlayEvent is ever called, so listeners get no onNetStatus reports here, unlike the
     * SDK, which sends network and decoding status to it periodically while playing.
     */
    private void event(int event, Bundle param) {
        if (listener != null) {
            listener.onPlayEvent(this, event, param);
        }
    }

    private static long parse(String value, long fallback) {
        if (value == null) {
            return fallback;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
