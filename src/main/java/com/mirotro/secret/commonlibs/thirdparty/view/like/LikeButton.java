/*
 * Holds the liked flag and a centred ImageView showing one of two icons for it; updateIcon is the
 * one place the icon follows the flag, and both setLiked and onClick call it. The two icon
 * resources are read once, in the constructor, from the thumb entry of the like item list. Only
 * onClick notifies the listener, after icon and animation are updated.
 */
package com.mirotro.secret.commonlibs.thirdparty.view.like;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.like.LikeItem;
import app.like.LikeType;
import app.like.LikeUtils;
import app.like.OnLikeStateListener;

/**
 * Thumb-up toggle. A tap flips the liked state, plays a short bounce and then reports the new
 * state to the listener; setLiked changes the state silently.
 */
public class LikeButton extends FrameLayout implements View.OnClickListener {

    private final ImageView icon;
    private int likedIcon;
    private int unlikedIcon;
    private boolean liked;
    private OnLikeStateListener likeListener;

    public LikeButton(Context context) {
        this(context, null);
    }

    public LikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        icon = new ImageView(context);
        addView(icon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));
        // If several entries are of type Thumb, the last one wins; if none is, both icon ids stay
        // 0.
        for (LikeItem item : LikeUtils.createLikeItems()) {
            if (item.getType() == LikeType.Thumb) {
                likedIcon = item.getCheckedIcon();
                unlikedIcon = item.getUncheckedIcon();
            }
        }
        updateIcon();
        setOnClickListener(this);
    }

    public boolean isLiked() {
        return liked;
    }

    /** null counts as not liked. The listener is not called. */
    public void setLiked(Boolean liked) {
        // Unboxing a null Boolean would throw, so null is checked first.
        this.liked = liked != null && liked;
        updateIcon();
    }

    public void setOnLikeListener(OnLikeStateListener listener) {
        this.likeListener = listener;
    }

    private void updateIcon() {
        icon.setImageResource(liked ? likedIcon : unlikedIcon);
    }

    @Override
    public void onClick(View v) {
        // A disabled button leaves the state and the listener untouched.
        if (!isEnabled()) {
            return;
        }
        liked = !liked;
        updateIcon();
        if (liked) {
            // A running bounce is cancelled and the scale reset to 0.6, so each like starts the
            // 300 ms overshoot from the same size; unliking swaps the icon without animation.
            icon.animate().cancel();
            icon.setScaleX(0.6f);
            icon.setScaleY(0.6f);
            icon.animate().scaleX(1f).scaleY(1f).setDuration(300)
                    .setInterpolator(new OvershootInterpolator(3f)).start();
        }
        // The state is already flipped here, so isLiked inside the callback returns the new value.
        if (likeListener != null) {
            if (liked) {
                likeListener.onLiked(this);
            } else {
                likeListener.onUnliked(this);
            }
        }
    }
}
