/*
 * Inflates a follow icon and a tick view into one frame and animates the change to the followed
 * state. A click only calls the listener; liked changes through toggle or setLiked. When toggle
 * flips liked to true, the icon turns 180° over 1 s, is then hidden while the tick draws itself,
 * and a following 1 s fade hides the tick when it ends or is cancelled. setLiked sets either final
 * state at once without animating.
 */
package com.mirotro.secret.commonlibs.thirdparty.view.follow;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.mirotro.secret.commonlibs.R;

public class MyFollowView extends FrameLayout implements View.OnClickListener {
    public ImageView followIcon;
    public CTickView tickView;

    public boolean liked;
    public ObjectAnimator rotateAnimator, fadeAnimator;
    public FollowListener followListener;

    public MyFollowView(Context context) {
        this(context, null);
    }

    public MyFollowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public final void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.follow_view, this, true);

        // Both ids must exist in follow_view; toggle and setLiked dereference these fields.
        followIcon = (ImageView) findViewById(R.id.add);
        tickView = (CTickView) findViewById(R.id.shotvideo_follow_iv);
        // The whole frame is the click target, not only the icon.
        setOnClickListener(this);
    }

    public MyFollowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    @Override
    public void onClick(View view) {
        if ( followListener != null){
            followListener.onFollow();
        }
    }

    public void toggle() {
        // Stops a tick animation left from an earlier toggle before the new state is chosen.
        tickView.stopTickAnimation();
        followIcon.clearAnimation();
        tickView.clearAnimation();

        // Only the change to true animates; flipping back to false changes no view, so the icon
        // stays hidden until setLiked(false).
        liked = !liked;


        if (liked) {
            // Cancelling also calls the old listener's onAnimationEnd after onAnimationCancel, so
            // a rotation still running hides the icon, starts the tick and begins a fade.
            if (rotateAnimator != null) {
                rotateAnimator.cancel();
            }
            rotateAnimator = ObjectAnimator.ofFloat(followIcon, "rotation", 0, 180);
            rotateAnimator.setDuration(1000);
            rotateAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Hiding comes first, so the fade raises the alpha of a view that is gone; its
                    // end 1 s later hides the tick view.
                    followIcon.setVisibility(GONE);
                    tickView.startTickAnimation();
                    fadeAnimator = ObjectAnimator.ofFloat(followIcon, "alpha", 0, 1);
                    fadeAnimator.setDuration(1000);
                    fadeAnimator.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            tickView.setVisibility(GONE);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                            tickView.setVisibility(GONE);
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                    fadeAnimator.start();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    followIcon.setVisibility(GONE);
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            rotateAnimator.start();

        }
    }

    /**
     * value is unboxed, so null throws a NullPointerException.
     */
    public void setLiked(Boolean value){
        if(value){
            liked = true;
            followIcon.setVisibility(View.GONE);
            tickView.setVisibility(View.GONE);
        }else {
            liked = false;
            if (rotateAnimator != null) {
                // Listeners are dropped before cancelling so their end and cancel callbacks cannot
                // hide the views shown below.
                rotateAnimator.removeAllListeners();
                rotateAnimator.cancel();
            }
            if (fadeAnimator != null) {
                fadeAnimator.removeAllListeners();
                fadeAnimator.cancel();
            }
            // A cancelled turn or fade would leave the icon part-turned or part-transparent.
            followIcon.setRotation(0f);
            followIcon.setAlpha(1f);
            followIcon.setVisibility(View.VISIBLE);
            tickView.setVisibility(View.VISIBLE);
        }
    }

    public void setOnFollowListener(FollowListener listener){
        this.followListener = listener;
    }

    public interface FollowListener{
        void onFollow();
    }

}
