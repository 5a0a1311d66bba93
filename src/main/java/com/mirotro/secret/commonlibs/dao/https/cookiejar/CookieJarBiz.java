/*
 * Persists OkHttp cookies across app restarts. getInstance hands out one lazily created
 * CookieJarBiz, and its PersistentCookieJar is the CookieJar that OkHttp calls with
 * saveFromResponse after a response and loadForRequest before a request. All three public jar
 * methods first call load, which on first use reads every stored entry from SharedPreferences into
 * the in-memory map. After that, the map answers every lookup and each change is copied to the
 * preferences with apply. The jar's public methods are synchronized, so the map and prefs are only
 * touched under the jar's lock.
 */
package com.mirotro.secret.commonlibs.dao.https.cookiejar;

import android.content.Context;
import android.content.SharedPreferences;

import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * 类描述: 持久化的 Cookie
 * One cookie jar shared by every Retrofit instance, so the login session cookie set by the server
 * is sent with all later requests and survives a restart of the app. Logging out clears it.
 */
public class CookieJarBiz {
    private static final String PREFS_NAME = "cookie_jar";

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile CookieJarBiz inst;

    /**
     * Built once together with the singleton, so every client given this jar shares the same
     * cookies.
     */
    public final PersistentCookieJar persistentCookieJar = new PersistentCookieJar();

    private CookieJarBiz() {
    }

    public static CookieJarBiz getInstance() {
        if (inst == null) {
            synchronized (CookieJarBiz.class) {
                if (inst == null) {
                    inst = new CookieJarBiz();
                }
            }
        }
        return inst;
    }

    /**
     * Keeps cookies in memory and in SharedPreferences (one entry per cookie, keyed by name, domain
     * and path). Session cookies are kept too, so a login lasts until logout or until the server
     * expires it. The stored cookies are read on first use.
     */
    public static class PersistentCookieJar implements CookieJar {
        /**
         * Insertion-ordered, so loadForRequest returns cookies in the order they were first
         * stored; putting a cookie under an existing key keeps its old position.
         */
        private final Map<String, Cookie> cookies = new LinkedHashMap<>();
        /**
         * Null until load runs, which also makes it the flag that the stored cookies have been
         * read.
         */
        private SharedPreferences prefs;

        @Override
        public synchronized void saveFromResponse(HttpUrl url, List<Cookie> responseCookies) {
            load();
            SharedPreferences.Editor editor = prefs.edit();
            long now = System.currentTimeMillis();
            for (Cookie cookie : responseCookies) {
                String key = keyOf(cookie);
                // The persistent test leaves session cookies alone, since they carry no expiry of
                // their own.
                if (cookie.persistent() && cookie.expiresAt() <= now) {
                    // An expiry in the past is how a server deletes a cookie.
                    cookies.remove(key);
                    editor.remove(key);
                } else {
                    // A cookie with the same name, domain and path replaces the earlier one, both
                    // in the map and on disk.
                    cookies.put(key, cookie);
                    editor.putString(key, encode(cookie));
                }
            }
            // apply writes in the background; the map is already updated, so the next request sees
            // the change even before the disk write ends.
            editor.apply();
        }

        @Override
        public synchronized List<Cookie> loadForRequest(HttpUrl url) {
            load();
            List<Cookie> result = new ArrayList<>();
            // The editor is only created once something has expired, so a request that removes
            // nothing writes nothing.
            SharedPreferences.Editor editor = null;
            long now = System.currentTimeMillis();
            Iterator<Map.Entry<String, Cookie>> it = cookies.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, Cookie> entry = it.next();
                Cookie cookie = entry.getValue();
                // Expired cookies are also dropped here: a persistent cookie whose expiresAt is
                // 1000 ms in the past is removed from the map and the preferences, and it is not
                // sent.
                if (cookie.persistent() && cookie.expiresAt() <= now) {
                    it.remove();
                    if (editor == null) {
                        editor = prefs.edit();
                    }
                    editor.remove(entry.getKey());
                } else if (cookie.matches(url)) {
                    result.add(cookie);
                }
            }
            if (editor != null) {
                editor.apply();
            }
            return result;
        }

        /** Forgets every cookie, in memory and on disk. */
        public synchronized void clear() {
            // Besides reading stored cookies, load sets prefs, which is still null before first
            // use.
            load();
            cookies.clear();
            prefs.edit().clear().apply();
        }

        private void load() {
            if (prefs != null) {
                return;
            }
            // A MODE_PRIVATE file whose keys are keyOf strings and whose values are encode's JSON.
            prefs = Utils.getApp().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
                // Values that are not strings, or that decode rejects, are skipped; they stay in
                // the file but never reach the map.
                Cookie cookie = entry.getValue() instanceof String ? decode((String) entry.getValue()) : null;
                if (cookie != null) {
                    cookies.put(entry.getKey(), cookie);
                }
            }
        }

        private static String keyOf(Cookie cookie) {
            // For example, a cookie named sid with domain d and path / gets the key sid|d|/.
            return cookie.name() + "|" + cookie.domain() + "|" + cookie.path();
        }

        private static String encode(Cookie cookie) {
            try {
                JSONObject json = new JSONObject();
                json.put("name", cookie.name());
                json.put("value", cookie.value());
                json.put("domain", cookie.domain());
                json.put("path", cookie.path());
                json.put("persistent", cookie.persistent());
                json.put("expiresAt", cookie.expiresAt());
                json.put("secure", cookie.secure());
                json.put("httpOnly", cookie.httpOnly());
                // hostOnly is kept because it decides which domain setter decode uses.
                json.put("hostOnly", cookie.hostOnly());
                return json.toString();
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }

        private static Cookie decode(String text) {
            try {
                JSONObject json = new JSONObject(text);
                // getString and getBoolean throw JSONException for a missing key, and the catch
                // below turns that into null.
                Cookie.Builder builder = new Cookie.Builder()
                        .name(json.getString("name"))
                        .value(json.getString("value"))
                        .path(json.getString("path"));
                String domain = json.getString("domain");
                // hostOnlyDomain restores a cookie valid only for that exact host; domain also
                // covers its subdomains.
                if (json.getBoolean("hostOnly")) {
                    builder.hostOnlyDomain(domain);
                } else {
                    builder.domain(domain);
                }
                // A non-persistent cookie gets no expiresAt, so it comes back as a session cookie
                // again.
                if (json.getBoolean("persistent")) {
                    builder.expiresAt(json.getLong("expiresAt"));
                }
                if (json.getBoolean("secure")) {
                    builder.secure();
                }
                if (json.getBoolean("httpOnly")) {
                    builder.httpOnly();
                }
                return builder.build();
            } catch (JSONException | IllegalArgumentException e) {
                // An entry that cannot be read back is dropped.
                return null;
            }
        }
    }
}
