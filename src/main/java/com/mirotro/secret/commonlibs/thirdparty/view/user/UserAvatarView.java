/*
 * Draws a black backdrop and a bitmap placed between two rectangles: startRect, the small avatar's
 * screen position turned into view coordinates, and endRect, the picture fitted and centred in the
 * view. A single progress value from 0 to 1, driven by a ValueAnimator, sets both the backdrop
 * alpha and the picture rectangle. setImage starts opening at once if the view already has a size;
 * otherwise pendingOpen holds it until onSizeChanged. Each tap calls performClick, which animates
 * back to 0 and then finishes the hosting activity without a transition; the closing flag stops a
 * second tap from restarting that.
 */
package com.mirotro.secret.commonlibs.thirdparty.view.user;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

/**
 * Full-screen avatar viewer. setImage takes the size and on-screen position of the small avatar
 * that was tapped; the picture grows from there to the full width of the view over a black
 * backdrop. A tap shrinks it back to where it came from and closes the hosting activity.
 */
public class UserAvatarView extends View {

    private static final long DURATION = 300;

    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final RectF startRect = new RectF();
    private final RectF endRect = new RectF();
    private final RectF drawRect = new RectF();
    private Bitmap bitmap;
    private int thumbWidth;
    private int thumbHeight;
    /**
     * Screen x and y of the small avatar; a missing array or entry is read as 0.
     */
    private int[] thumbPosition;
    /** 0 = at the small avatar's place, 1 = fully opened. */
    private float progress;
    private ValueAnimator animator;
    /**
     * Set by the first close and cleared by setImage; later taps are ignored while it is set.
     */
    private boolean closing;
    /**
     * Set when setImage runs before the view has a size; onSizeChanged then starts the opening.
     */
    private boolean pendingOpen;

    public UserAvatarView(Context context) {
        super(context);
    }

    public UserAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param width    width of the small avatar, px
     * @param height   height of the small avatar, px
     * @param bitmap   picture to show; null shows only the backdrop
     * @param position x and y of the small avatar on screen, px
     */
    public void setImage(int width, int height, Bitmap bitmap, int[] position) {
        this.thumbWidth = width;
        this.thumbHeight = height;
        this.bitmap = bitmap;
        this.thumbPosition = position;
        this.closing = false;
        // Both rectangles need the view's size and screen location, so opening waits until the
        // view has a size.
        if (getWidth() > 0 && getHeight() > 0) {
            startOpen();
        } else {
            pendingOpen = true;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes all the room it is offered, even when laid out as wrap_content.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? getSuggestedMinimumWidth() : MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? getSuggestedMinimumHeight() : MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Rectangles are recomputed on every size change, so the picture follows a resize.
        computeRects();
        if (pendingOpen && w > 0 && h > 0) {
            pendingOpen = false;
            startOpen();
        }
    }

    private void computeRects() {
        int[] location = new int[2];
        getLocationOnScreen(location);
        int x = thumbPosition != null && thumbPosition.length > 0 ? thumbPosition[0] : 0;
        int y = thumbPosition != null && thumbPosition.length > 1 ? thumbPosition[1] : 0;
        // Screen coordinates minus the view's own screen location give view coordinates: an avatar
        // at (40, 300) in a view at (0, 100) starts at (40, 200).
        startRect.set(x - location[0], y - location[1],
                x - location[0] + thumbWidth, y - location[1] + thumbHeight);

        float viewWidth = getWidth();
        float viewHeight = getHeight();
        float ratio = 1f;
        if (bitmap != null && bitmap.getWidth() > 0) {
            // Height-to-width ratio of the picture; without a usable bitmap it is treated as
            // square.
            ratio = (float) bitmap.getHeight() / bitmap.getWidth();
        }
        float targetWidth = viewWidth;
        // Fits to the view's width first: a 1080x1920 view with an 800x600 bitmap gives ratio
        // 0.75, a 1080x810 target and top (1920 - 810) / 2 = 555.
        float targetHeight = viewWidth * ratio;
        // Too tall for the view, so it fits to the height instead: a 600x1200 bitmap gives 2160 >
        // 1920, hence 960x1920 with left 60.
        if (targetHeight > viewHeight && viewHeight > 0) {
            targetHeight = viewHeight;
            targetWidth = viewHeight / ratio;
        }
        float left = (viewWidth - targetWidth) / 2f;
        float top = (viewHeight - targetHeight) / 2f;
        endRect.set(left, top, left + targetWidth, top + targetHeight);
    }

    private void startOpen() {
        computeRects();
        animateTo(1f, null);
    }

    private void animateTo(float target, Runnable endAction) {
        if (animator != null) {
            animator.cancel();
        }
        // Starts from the current progress, so a close during opening shrinks from wherever the
        // picture is.
        animator = ValueAnimator.ofFloat(progress, target);
        animator.setDuration(DURATION);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(animation -> {
            progress = (float) animation.getAnimatedValue();
            invalidate();
        });
        if (endAction != null) {
            animator.addListener(new AnimatorListenerAdapter() {
                // cancel() also calls onAnimationEnd; the flag stops a cancelled close from
                // finishing the activity, for example on detach or when a new animation replaces
                // it.
                private boolean cancelled;

                @Override
                public void onAnimationCancel(Animator animation) {
                    cancelled = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (!cancelled) {
                        endAction.run();
                    }
                }
            });
        }
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Backdrop alpha follows progress from 0 to 255; at 0.5 it is 127.
        canvas.drawColor(Color.argb((int) (255 * progress), 0, 0, 0));
        // Without a drawable bitmap only the backdrop is drawn.
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        // Each edge moves linearly with progress: at 0 it matches startRect, at 1 endRect.
        drawRect.set(
                startRect.left + (endRect.left - startRect.left) * progress,
                startRect.top + (endRect.top - startRect.top) * progress,
                startRect.right + (endRect.right - startRect.right) * progress,
                startRect.bottom + (endRect.bottom - startRect.bottom) * progress);
        // A null source rectangle draws the whole bitmap scaled into drawRect.
        canvas.drawBitmap(bitmap, null, drawRect, bitmapPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            // Returning true keeps the whole gesture for this view; each UP counts as a tap.
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        // Any click listener runs first, then the close starts whatever it returned.
        boolean handled = super.performClick();
        close();
        return handled;
    }

    private void close() {
        if (closing) {
            return;
        }
        closing = true;
        animateTo(0f, () -> {
            Activity activity = findActivity(getContext());
            if (activity != null) {
                activity.finish();
                // No window transition is played, since the view has just run its own shrink
                // animation.
                activity.overridePendingTransition(0, 0);
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the animation when the view leaves the window; a close that is cancelled here does
        // not finish the activity.
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    /**
     * Same Activity lookup as in the title bar: unwraps ContextWrapper until an Activity is found,
     * else null.
     */
    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
