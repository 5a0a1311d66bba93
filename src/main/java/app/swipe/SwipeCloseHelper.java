/*
 * Turns a mostly vertical drag into swipe-to-close: onTouchEvent follows the pointer at index 0,
 * and once the drag passes twice the touch slop and is 1.5 times steeper vertically than
 * horizontally, it moves and shrinks the content view and fades the background. Releasing more
 * than dismissDistance downward either reports onSwipeEnd(true) or slides the view off and
 * finishes the Activity; other releases, cancels and pointer changes spring the view back through
 * resetPosition. setViews must be called before touches arrive, and animateOff needs the Context
 * to be an Activity. The touch handler and both animators share the translation and offset fields.
 */
package app.swipe;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.LinearInterpolator;

import com.mirotro.secret.commonlibs.R;

public class SwipeCloseHelper {
    /**
     * Lower bound for the content view's scale during drags and animations.
     */
    public float minScale = 0.5f;
    public SwipeListener listener;
    /**
     * True while resetPosition's animator runs; it blocks a second reset and gates that animator's
     * updates.
     */
    public boolean animating = false;
    public Context context;
    /**
     * Downward translation in pixels that a release must exceed to dismiss; also added to the
     * content height to form the fade divisor.
     */
    public int dismissDistance = 300;
    /**
     * When true, a dismissing release only calls onSwipeEnd(true) and leaves closing to the
     * listener instead of animating off.
     */
    public boolean finishOnDismiss = false;

    public boolean logEnabled = false;

    public SwipeCloseHelper(Context context) {
        this.context = context;
        viewConfiguration = ViewConfiguration.get(context);
    }

    public void setMinScale(float minScale) {
        this.minScale = minScale;

    }

    public void setListener(SwipeListener listener) {
        this.listener = listener;
    }

    /**
     * onSwipeProgress receives the background alpha factor, 1 at rest and falling to 0, not the
     * raw progress.
     */
    public interface SwipeListener {
        void onSwipeStart();

        void onSwipeProgress(float progress);

        void onSwipeEnd(boolean finished);

        void onSwipeCancel();

        /**
         * While this returns true, onTouchEvent drops any swipe and consumes nothing.
         */
        boolean isTouchBlocked();
    }


    public boolean swiping;

    /**
     * Set by resetPosition's animator to the view's current animated translation and added to the
     * finger delta, so a drag that qualifies mid-reset continues from where the view is;
     * recordStart zeroes them.
     */
    public float offsetX;
    public float offsetY;

    /**
     * Screen coordinates of the gesture start; drag translation is measured from these.
     */
    public float rawStartX;
    public float rawStartY;

    /**
     * Before a swipe qualifies these stay at the start point, so the slop test measures total
     * travel rather than per-move steps.
     */
    public float lastX;
    public float lastY;


    /**
     * Current drag translation, read on release to choose between dismissing and resetting.
     */
    public float translationX;
    public float translationY;

    public View backgroundView;
    public View contentView;
    public ViewConfiguration viewConfiguration;
    /**
     * Id at index 0 on ACTION_DOWN; a different id there during a move restarts the gesture.
     */
    public int pointerId;//触摸点的id


    /**
     * Starts a fresh gesture at ev: clears swiping, zeroes the offsets and records both view and
     * screen coordinates.
     */
    public final void recordStart(MotionEvent ev) {
        swiping = false;
        lastY = ev.getY();
        lastX = ev.getX();

        rawStartY = ev.getRawY();
        rawStartX = ev.getRawX();

        offsetX = 0;
        offsetY = 0;

    }

    public void setFinishOnDismiss(boolean finishOnDismiss) {
        this.finishOnDismiss = finishOnDismiss;
    }

    public void setViews(View backgroundView, View contentView) {

        this.backgroundView = backgroundView;
        this.contentView = contentView;
    }

    public void setDismissDistance(int dismissDistance) {
        this.dismissDistance = dismissDistance;
    }

    /**
     * Returns true only when the event drove or ended a swipe, so callers can skip other handling;
     * downs and moves that don't qualify return false.
     */
    public boolean onTouchEvent(MotionEvent ev) {

        if (listener != null && listener.isTouchBlocked()) {
            log("action dispatch--->");
            swiping = false;
            return false;
        }

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            log("action down--->");
            pointerId = ev.getPointerId(0);
            recordStart(ev);

        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {

            log("action move--->" + ev.getPointerCount() + "---" + swiping);


            // With a second finger down, an active swipe springs back; otherwise the start moves
            // to this event so the slop test begins again.
            if (ev.getPointerCount() > 1) {
                //多点触控

                if (swiping) {
                    swiping = false;
                    resetPosition();
                    return true;

                } else {
                    recordStart(ev);
                    return false;
                }
            }


            // Index 0 now belongs to another pointer, such as after the first finger lifts, so any
            // swipe snaps back and the gesture restarts here.
            if (pointerId != ev.getPointerId(0)) {
                if (swiping) {
                    resetPosition();
                }
                recordStart(ev);
                return true;
            }


            final float y = ev.getY();
            final float x = ev.getX();


            // With a scaled slop of 8 px, a move 20 px down and 10 across qualifies (20 > 16 and
            // 20 > 15), while 20 down and 14 across does not (20 < 21). Once swiping, later moves
            // skip this test.
            if (swiping || (Math.abs(y - lastY) > viewConfiguration.getScaledTouchSlop() * 2 && Math.abs(y - lastY) > Math.abs(x - lastX) * 1.5)) {

                lastY = y;
                lastX = x;

                log("action move---> start close");


                final float ry = ev.getRawY();
                final float rx = ev.getRawX();

                if (!swiping) {
                    swiping = true;
                    if (listener != null) listener.onSwipeStart();
                }

                // Raw screen coordinates measure finger travel independent of any view's
                // translation.
                translationY = ry - rawStartY + offsetY;
                translationX = rx - rawStartX + offsetX;

                // Progress counts distance in either direction; e.g. dismissDistance 300 and
                // content height 900 give progress 0.25 at 300 px, so alpha 0.75, background alpha
                // 191 and scale 0.75. Scale stops at minScale while alpha keeps falling to 0 at
                // 1200 px.
                final double progress = Math.abs(translationY / (dismissDistance + contentView.getHeight()));
                float alpha = 1 - (float) progress;
                if (alpha > 1) {
                    alpha = 1;
                } else if (alpha < 0) {
                    alpha = 0;
                }

                // mutate keeps this alpha change from reaching other users of the same background
                // drawable.
                backgroundView.getBackground().mutate().setAlpha((int) (255 * alpha));
                if (listener != null) listener.onSwipeProgress(alpha);

                contentView.setTranslationY(translationY);
                contentView.setTranslationX(translationX);
                float scale = alpha;
                if (scale < minScale) {
                    scale = minScale;
                }
                contentView.setScaleX(scale);
                contentView.setScaleY(scale);

                return true;
            }


        } else if (ev.getAction() == MotionEvent.ACTION_UP) {

            log("action up--->" + swiping);

            if (swiping) {

                // Only a downward drag can dismiss; an upward drag of any length resets.
                if (translationY > dismissDistance) {
                    //超过了distance
                    if (finishOnDismiss) {

                        if (listener != null) listener.onSwipeEnd(true);

                    } else {
                        animateOff(translationY);
                    }

                } else {
                    resetPosition();
                }


                swiping = false;
                return true;
            }

        } else if (ev.getAction() == MotionEvent.ACTION_CANCEL) {

            // A cancelled gesture always springs back and never dismisses.
            if (swiping) {
                resetPosition();

                swiping = false;
                return true;

            }

        }


        return false;
    }


    /**
     * Slides the content view from its current Y to one view height past the origin in 100 ms at
     * constant speed, keeping X fixed, then reports onSwipeEnd(false), finishes the Context as an
     * Activity and applies a fade-out transition.
     */
    public void animateOff(float deltaY) {

        int targetY = deltaY > 0 ? contentView.getHeight() : -contentView.getHeight();

        final ValueAnimator animator = ValueAnimator.ofFloat(this.translationY, targetY);
        animator.addUpdateListener(animation -> updateTranslation(this.translationX, (Float) animation.getAnimatedValue()));
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) listener.onSwipeEnd(false);
                ((Activity) context).finish();
                ((Activity) context).overridePendingTransition(R.anim.dchlib_anim_empty, R.anim.dchlib_anim_alpha_out_long_time);//透明

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.setDuration(100);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
    }


    /**
     * Derives scale from Y alone as 1 minus |y| over dismissDistance plus height, floored at
     * minScale; unlike the drag path it leaves the background alpha unchanged.
     */
    public final void updateTranslation(float x, float y) {

        contentView.setTranslationY(y);
        contentView.setTranslationX(x);
        float scale = 1 - Math.abs(y / (dismissDistance + contentView.getHeight()));
        if (scale < minScale) {
            scale = minScale;
        }
        contentView.setScaleX(scale);
        contentView.setScaleY(scale);
    }


    /**
     * Returns the view to the origin in 100 ms along a straight line by keeping the X to Y ratio;
     * e.g. translation (30, 120) gives ratio 0.25, so at Y 60 X is 15. It is skipped while a reset
     * runs or when Y is 0, which keeps the ratio from dividing by zero.
     */
    public final void resetPosition() {

        if (animating) return;

        if (translationY == 0) return;

        final float rr = translationX / translationY;
        final ValueAnimator animator = ValueAnimator.ofFloat(translationY, 0);
        animator.addUpdateListener(animation -> {

            if (animating) {
                translationY = (Float) animation.getAnimatedValue();
                translationX = translationY * rr;
                offsetY = translationY;
                offsetX = translationX;
                updateTranslation(offsetX, offsetY);
            }


        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Restores full background alpha and zero translation before reporting
                // onSwipeCancel.
                if (animating) {
                    backgroundView.getBackground().mutate().setAlpha(255);
                    translationY = 0;
                    translationX = 0;
                    animating = false;
                    if (listener != null) listener.onSwipeCancel();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.setDuration(100).start();


    }


    public final void log(String log) {
        if (!logEnabled) {
            return;
        }
    }
}
