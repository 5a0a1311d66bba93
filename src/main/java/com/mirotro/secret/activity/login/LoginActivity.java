/*
 * Shows a login choice screen over a looping video from the app assets, played on a TextureView,
 * and logs out any current session first. When the texture's surface becomes available, the
 * listener creates the MediaPlayer and points it at the asset and at a Surface wrapping the
 * texture. Playback starts once asynchronous preparation ends. When the surface is destroyed, the
 * player and the Surface are released and their fields cleared. The phone button opens mobile
 * login, and the skip text marks the user as a tourist and opens the home screen.
 */
package com.mirotro.secret.activity.login;

import android.content.res.AssetFileDescriptor;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.tencent.liteav.demo.play.R;
import com.mirotro.secret.commonlibs.dao.biz.LoginBiz;

import app.base.AppRouter;
import app.base.NetworkAwareActivity;
import app.listener.DebouncedClickListener;

import java.io.IOException;

@Route(path = "/app/login/LoginActivity")
@Deprecated
public class LoginActivity extends NetworkAwareActivity {

    public TextureView textureView;
    public MediaPlayer mediaPlayer;

    public final TextureView.SurfaceTextureListener surfaceListener = new TextureView.SurfaceTextureListener() {
        // Wraps the TextureView's SurfaceTexture for the player, and is kept so
        // onSurfaceTextureDestroyed can release it.
        private Surface videoSurface;

        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            // A player is built only if the field is null; because onSurfaceTextureDestroyed nulls
            // it, each new surface gets a fresh player.
            initMediaPlayer();

            try {
                AssetFileDescriptor afd = LoginActivity.this.getAssets().openFd("video/video_launch.mp4");
                mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                afd.close();

                videoSurface = new Surface(surface);
                mediaPlayer.setSurface(videoSurface);
                mediaPlayer.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
                // prepareAsync returns at once, and the OnPreparedListener set in initMediaPlayer
                // starts playback when preparation finishes.
                mediaPlayer.prepareAsync();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            if (videoSurface != null) {
                videoSurface.release();
                videoSurface = null;
            }

            // Returning true tells the TextureView to release the SurfaceTexture itself, since
            // nothing here uses it after this point.
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        immersionBarInit();

        setContentView(R.layout.activity_login);

        // Any existing session is cleared as soon as this screen opens, before the user picks
        // phone login or tourist mode.
        LoginBiz.logout();

        initTextureView();

        initListeners();
    }

    public final void initTextureView() {
        textureView = findViewById(R.id.textureView);
    }

    public final void initMediaPlayer() {
        if (mediaPlayer != null) {
            return;
        }

        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setScreenOnWhilePlaying(true);
        // Looping restarts the background video at its end without another start call.
        mediaPlayer.setLooping(true);
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
            }
        });
    }

    public final void initListeners() {
        findViewById(R.id.btnLoginByPhone).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                AppRouter.openLoginMobileDefault();
            }
        });

        findViewById(R.id.tvIgnoreLogin).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                LoginBiz.setTourist();
                AppRouter.openMainHome();
            }
        });

        // The listener is attached last, and playback begins only when the texture reports that
        // its surface is available.
        textureView.setSurfaceTextureListener(surfaceListener);
    }
}
