// Stand-in for AndroidVideoCache (com.danikula.videocache): there is no local caching proxy here.
// A URL whose file is already complete in the cache directory is answered with a file:// URL;
// any other URL is handed back unchanged, so the player streams it directly.
package com.danikula.videocache;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class HttpProxyCacheServer {

    private final File cacheRoot;
    private final Map<String, Set<CacheListener>> listeners = new HashMap<>();

    /** Cache files live in {@code <cache dir>/video-cache}, named after the MD5 of their URL. */
    public HttpProxyCacheServer(Context context) {
        cacheRoot = new File(context.getCacheDir(), "video-cache");
    }

    public String getProxyUrl(String url) {
        File file = getCacheFile(url);
        if (file.exists()) {
            // Touch it, so the newest used files are the last ones a trim would remove.
            file.setLastModified(System.currentTimeMillis());
            return Uri.fromFile(file).toString();
        }
        return url;
    }

    /** Listeners hear of cache progress for the URL; nothing is downloaded here, so they wait. */
    public synchronized void registerCacheListener(CacheListener cacheListener, String url) {
        if (cacheListener == null || url == null) {
            return;
        }
        Set<CacheListener> set = listeners.get(url);
        if (set == null) {
            set = new HashSet<>();
            listeners.put(url, set);
        }
        set.add(cacheListener);
    }

    public synchronized void unregisterCacheListener(CacheListener cacheListener, String url) {
        Set<CacheListener> set = listeners.get(url);
        if (set != null) {
            set.remove(cacheListener);
        }
    }

    private File getCacheFile(String url) {
        return new File(cacheRoot, fileName(url));
    }

    private static String fileName(String url) {
        String extension = "";
        String path = Uri.parse(url).getLastPathSegment();
        if (path != null) {
            int dot = path.lastIndexOf('.');
            if (dot >= 0 && path.length() - dot - 1 <= 4 && dot < path.length() - 1) {
                extension = path.substring(dot);
            }
        }
        return md5(url) + extension;
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
