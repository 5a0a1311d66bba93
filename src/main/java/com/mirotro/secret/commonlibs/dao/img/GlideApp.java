/*
 * Static facade over Glide in which each method forwards to the matching Glide static method. The
 * with overloads cast Glide's RequestManager to GlideRequests, so Glide must be configured to
 * create GlideRequests managers; otherwise the cast throws ClassCastException.
 */
package com.mirotro.secret.commonlibs.dao.img;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;

import java.io.File;

public final class GlideApp {

    public static Glide get(Context context) {
        return Glide.get(context);
    }

    /**
     * Returns Glide's disk cache directory; the overload below returns a named subdirectory.
     * Either result may be null when no cache directory is available.
     */
    public static File getPhotoCacheDir(Context context) {
        return Glide.getPhotoCacheDir(context);
    }

    /**
     * Replaces the global Glide singleton, so it only has effect when called before the instance
     * is first built.
     */
    @Deprecated
    @SuppressLint("VisibleForTests")
    public static void init(Glide glide) {
        Glide.init(glide);
    }

    /**
     * Drops the global Glide instance; the next get or with builds a new one.
     */
    @SuppressLint("VisibleForTests")
    public static void tearDown() {
        Glide.tearDown();
    }

    public static GlideRequests with(Context context) {
        // Passing the application context ties requests to the app's lifetime, not to a screen.
        return (GlideRequests) Glide.with(context);
    }

    public static File getPhotoCacheDir(Context context, String cacheName) {
        return Glide.getPhotoCacheDir(context, cacheName);
    }

    @SuppressLint("VisibleForTests")
    public static void init(Context context, GlideBuilder builder) {
        Glide.init(context, builder);
    }

    public static GlideRequests with(Activity activity) {
        return (GlideRequests) Glide.with(activity);
    }

    public static GlideRequests with(FragmentActivity activity) {
        return (GlideRequests) Glide.with(activity);
    }

    public static GlideRequests with(Fragment fragment) {
        return (GlideRequests) Glide.with(fragment);
    }

    @Deprecated
    public static GlideRequests with(android.app.Fragment fragment) {
        return (GlideRequests) Glide.with(fragment);
    }

    public static GlideRequests with(View view) {
        return (GlideRequests) Glide.with(view);
    }
}
