/*
 * Turns remote video URLs into local proxy URLs served by one shared HttpProxyCacheServer, so
 * playback through the returned address goes through the proxy's on-device cache. The singleton
 * creates the server with the application context on first use. proxyUrl attaches the listener for
 * the URL before returning its proxied address.
 */
package com.mirotro.secret.commonlibs.dao.biz;

import com.danikula.videocache.CacheListener;
import com.danikula.videocache.HttpProxyCacheServer;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.EmptyUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.Utils;

import java.io.File;

public class VideoCacheBiz {
    public static final Object s_lockObj = new Object();
    public static volatile VideoCacheBiz inst;
    public HttpProxyCacheServer proxy;
    private final CacheListener cacheListener = new CacheListener() {
        @Override
        public void onCacheAvailable(File cacheFile, String url, int percentsAvailable) {
        }
    };

    public VideoCacheBiz() {
        proxy = new HttpProxyCacheServer(Utils.getApp());
    }

    public static VideoCacheBiz getInstance() {
        if (inst == null) {
            synchronized (s_lockObj) {
                if (inst == null) {
                    inst = new VideoCacheBiz();
                }
            }
        }
        return inst;
    }

    public synchronized String proxyUrl(String url) {
        if (EmptyUtils.isEmpty(url)){
            // A null or empty URL is returned unchanged, without touching the proxy.
            return url;
        }
        // Unregistering first keeps repeated calls for the same URL from adding the listener more
        // than once.
        proxy.unregisterCacheListener(cacheListener, url);
        proxy.registerCacheListener(cacheListener, url);
        return proxy.getProxyUrl(url);
    }
}
