/*
 * Loads images into ImageViews through Glide and skips repeat loads. A view tag under
 * glide_image_view_url_tag records the model that was last shown successfully. glide clears the
 * tag before each request, and its listener sets the tag to the url only on success, so a load
 * that is failing or still in flight never counts as shown. A lazily created singleton exists only
 * to reach the instance method glide(Context), which swaps in the application context for a null
 * or finishing activity.
 */
package com.mirotro.secret.commonlibs.dao.img;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.mirotro.secret.commonlibs.R;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.EmptyUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.Utils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class GlideManger {

    public static volatile GlideManger inst;

    public static final Object s_lockObj = new Object();

    /**
     * 该ImageView已成功加载过同一地址时返回true
     */
    public static boolean displayBefore(Object url, ImageView imageView) {
        boolean isReturn = true;
        // A null view or a finishing activity also returns true, so glide() returns without
        // loading anything.
        if (imageView == null) {
            isReturn = true;
        } else if (imageView.getContext() instanceof Activity) {
            if (((Activity) imageView.getContext()).isFinishing()) {
                isReturn = true;
            } else {
                // The tag may hold any model type, so it is compared as an Object.
                Object imageViewUrl = imageView.getTag(R.id.glide_image_view_url_tag);
                // Example: tag "a.jpg" with url "a.jpg" stays true and the load is skipped; tag ""
                // or "b.jpg" gives false and a new load.
                if (!EmptyUtils.isNotEmpty(imageViewUrl) || !imageViewUrl.equals(url)) {
                    isReturn = false;
                }
            }
        } else {
            // Contexts that are not an Activity, such as an application or wrapped context, skip
            // the finishing check and only compare the tag.
            Object imageViewUrl = imageView.getTag(R.id.glide_image_view_url_tag);
            if (!EmptyUtils.isNotEmpty(imageViewUrl) || !imageViewUrl.equals(url)) {
                isReturn = false;
            }
        }
        return isReturn;
    }

    public static GlideManger getInstance() {
        // Double-checked locking. volatile makes the fully built instance visible to other
        // threads, and the second null check stops two threads that both passed the first check
        // from creating two instances.
        if (inst == null) {
            synchronized (s_lockObj) {
                if (inst == null) {
                    inst = new GlideManger();
                }
            }
        }
        return inst;
    }

    public RequestManager glide(Context context) {
        // Falls back to the application context for a null context or a finishing activity,
        // because Glide rejects loads for destroyed activities. Such requests then follow the
        // app's lifetime and are not cancelled with the screen.
        if (context == null) {
            return Glide.with(Utils.getApp());
        }

        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return Glide.with(Utils.getApp());
        }

        return Glide.with(context);
    }

    public RequestManager glide() {
        return glide(null);
    }


    public static void load(ImageView imageView, Object url) {
        // The default holder is the color resource c_d6d6d6, used as both placeholder and error.
        load(imageView, url, R.color.c_d6d6d6);
    }

    public static void load(ImageView imageView, Object url, int recHolder) {
        // Empty url loads recHolder directly and skips displayBefore, so the view's tag is
        // cleared.
        if (EmptyUtils.isEmpty(url)) {
            imageView.setTag(R.id.glide_image_view_url_tag, "");
            getInstance().glide(imageView.getContext()).load(recHolder).into(imageView);
        } else {
            // Example: load(view, "a.jpg", x) shows x while loading and on error, and scales the
            // image with CenterInside; on success the listener switches the view to CENTER_CROP.
            RequestOptions options = new RequestOptions().error(recHolder).placeholder(recHolder);
            options = options.transform(new CenterInside());
            glide(imageView, url, options);
        }
    }

    /**
     * Bypasses the tag check and the finishing-activity fallback. The image loads at its original
     * size through override(SIZE_ORIGINAL) into a CustomTarget, so the view's measured size is
     * ignored, and nothing is drawn until onResourceReady.
     */
    public static void loadResource(final ImageView imageView, String url) {
        RequestOptions options = new RequestOptions().error(R.color.c_d6d6d6).placeholder(R.color.c_d6d6d6).override(Target.SIZE_ORIGINAL);
        options = options.transform(new CenterInside());

        Glide.with(imageView.getContext())
                .asDrawable()
                .load(url)
                .apply(options)
                .into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        imageView.setImageDrawable(resource);
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                    }
                });
    }

    public static void loadAvatar(ImageView imageView, String url) {
        // Same path as load, using the default avatar mipmap as placeholder and error; an empty
        // url shows that avatar directly.
        load(imageView, url, R.mipmap.icon_default_avatar);
    }

    public static void loadAvatarBlur(ImageView imageView, String url) {
        // Calls glide directly rather than load, so an empty url still goes through displayBefore
        // and a Glide request, and ends on the error drawable instead of the direct holder branch.
        RequestOptions options = new RequestOptions().error(R.mipmap.avatar_default).placeholder(R.mipmap.avatar_default);
        // Transforms run in order: the blur with radius 15, then CenterCrop.
        options = options.transforms(new BlurTransformation(15), new CenterCrop());

        glide(imageView, url, options);
    }

    public static void glide(final ImageView imageView, final Object url, RequestOptions options) {

        // Skips the request when displayBefore reports the same model already shown, a null view
        // or a finishing activity.
        if (displayBefore(url, imageView)) {
            return;
        }
        // Clearing the tag first means a failed or interrupted load never matches, so a later call
        // with the same url retries.
        imageView.setTag(R.id.glide_image_view_url_tag, "");
        getInstance().glide(imageView.getContext()).load(url).apply(options).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                imageView.setTag(R.id.glide_image_view_url_tag, "");
                // Returning false lets Glide go on to show the error drawable.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                // Stores the caller's own model object, so displayBefore later compares it with
                // equals.
                imageView.setTag(R.id.glide_image_view_url_tag, url);
                // Replaces any scale type set in the layout on each successful load.
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Returning false lets Glide set the drawable into the view.
                return false;
            }
        }).into(imageView);

    }

}
