// Stand-in for SVGAPlayer (com.opensource.svgaplayer): loads an animation from a URL. SVGA files
// can't be decoded here, so every load ends like the real parser's load of a file it can't read:
// ParseCompletion.onError() on the main thread.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.net.URL;

public class SVGAParser {

    public interface ParseCompletion {

        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public SVGAParser(Context context) {
    }

    public void decodeFromURL(URL url, final ParseCompletion callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError();
            }
        });
    }

    /** The older name of {@link #decodeFromURL}. */
    public void parse(URL url, ParseCompletion callback) {
        decodeFromURL(url, callback);
    }
}
