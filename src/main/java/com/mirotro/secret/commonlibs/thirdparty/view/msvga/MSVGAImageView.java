/*
 * Plays SVGA animations from URLs one at a time and queues any URL that arrives while another is
 * loading or playing. playOrQueue either starts loadUrl or appends the URL to pendingUrls. When
 * parsing fails or an animation finishes, playNextPending moves the oldest queued URL into
 * currentUrl, and that URL is loaded next. The callback that drives this is set only while the
 * view is attached, and detaching clears the queue and stops the animation.
 */
package com.mirotro.secret.commonlibs.thirdparty.view.msvga;

import android.content.Context;
import android.util.AttributeSet;

import com.opensource.svgaplayer.SVGAImageView;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class MSVGAImageView extends SVGAImageView {
    
    public MSVGAImageView(Context context) {
        this(context, null);
    }
    
    public MSVGAImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public MSVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }
    
    public MSVGAImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
    }
    
    public Context context;
    /**
     * Set as soon as loading begins rather than only on frame steps, so URLs requested during
     * parsing are queued instead of being loaded at the same time.
     */
    public boolean                        playing        = false;
    public List<String>                  pendingUrls = new ArrayList<>();
    public SVGACallback                        callback       = new SVGACallback() {
        @Override
        public void onStep(int i, double v) {
            playing = true;
        }
        
        // 播放结束后, 若队列中还有待播放的地址则继续播放
        @Override
        public void onFinished() {
            playing = false;
            if (playNextPending()) {
                // playing is false here, so playOrQueue loads the popped URL at once. For example,
                // with A playing and B and C queued, finishing A loads B and leaves C queued.
                playOrQueue(currentUrl);
            }
        }
        
        @Override
        public void onPause() {
        }

        @Override
        public void onRepeat() {
        }
    };
    public String                         currentUrl;

    public void playOrQueue(String url) {
        if (playing) {
            pendingUrls.add(url);
        } else {
            loadUrl(url);
        }
    }
    
    public final void loadUrl(String url) {
        playing = true;
        SVGAParser svgaLoader = new SVGAParser(context);
        try {
            svgaLoader.parse(new URL(url), new SVGAParser.ParseCompletion(){
                @Override
                public void onError() {
                    playing = false;
                    if (playNextPending()) {
                        playOrQueue(currentUrl);
                    }
                }
                
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    setVideoItem(videoItem);
                    startAnimation();
                }
            });
        } catch (MalformedURLException e) {
            // A malformed URL is logged and skipped; nothing is loaded for it.
            e.printStackTrace();
            // Clearing playing before advancing lets the next queued URL load; with an empty queue
            // the view stays idle.
            playing = false;
            if (playNextPending()) {
                playOrQueue(currentUrl);
            }
        }
    }
    
    /**
     * Takes the oldest queued URL, first in first out, and reports whether one was taken.
     * currentUrl changes only when the result is true.
     */
    public boolean playNextPending() {
        if (pendingUrls == null || pendingUrls.size() == 0) {
            return false;
        }
        currentUrl = pendingUrls.get(0);
        pendingUrls.remove(0);
        return true;
    }
    
    public void clearPending() {
        if (pendingUrls != null) {
            pendingUrls.clear();
            stopAnimation();
        }
    }
    
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removing the callback and clearing the queue on detach means no queued URL advances
        // until the view is attached again.
        setCallback(null);
        playing = false;
        clearPending();
    }
    
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        setCallback(callback);
    }
}
