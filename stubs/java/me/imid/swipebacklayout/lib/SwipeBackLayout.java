// Stand-in for SwipeBackLayout (me.imid.swipebacklayout.lib.SwipeBackLayout): a FrameLayout that takes
// over an activity's content (attachToActivity) and lets the user drag it away from the left edge; a
// drag past the threshold, or scrollToFinishActivity(), slides the content out and finishes the activity.
package me.imid.swipebacklayout.lib;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import java.util.ArrayList;
import java.util.List;

public class SwipeBackLayout extends FrameLayout {

    public static final int EDGE_LEFT = ViewDragHelper.EDGE_LEFT;

    public interface SwipeListener {
        /** state is one of ViewDragHelper's STATE_IDLE, STATE_DRAGGING, STATE_SETTLING. */
        void onScrollStateChange(int state, float scrollPercent);

        /** A drag has started from the given edge. */
        void onEdgeTouch(int edgeFlag);

        /** The drag has passed the point where letting go finishes the activity. */
        void onScrollOverThreshold();
    }

    private static final float SCROLL_THRESHOLD = 0.3f;
    private static final int SCRIM_ALPHA = 0x99;
    private static final int SETTLE_DURATION = 250;

    private final ViewDragHelper mDragHelper;
    private final List<SwipeListener> mListeners = new ArrayList<>();

    private Activity mActivity;
    private View mContentView;
    private boolean mEnable = true;
    private int mContentLeft;
    private float mScrollPercent;
    private boolean mOverThresholdArmed;
    private ValueAnimator mSettleAnimator;

    public SwipeBackLayout(Context context) {
        this(context, null);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mDragHelper = ViewDragHelper.create(this, new DragCallback());
        mDragHelper.setEdgeTrackingEnabled(EDGE_LEFT);
        mDragHelper.setMinVelocity(400 * getResources().getDisplayMetrics().density);
    }

    /** Moves the activity's content (the decor view's child) into this layout and puts this layout in the decor. */
    public void attachToActivity(Activity activity) {
        mActivity = activity;
        TypedArray a = activity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
        Drawable background = a.getDrawable(0);
        a.recycle();

        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View decorChild = decor.getChildAt(0);
        // The window background is cleared for the swipe, so the content carries the theme's.
        if (background != null) {
            decorChild.setBackground(background);
        }
        decor.removeView(decorChild);
        addView(decorChild);
        mContentView = decorChild;
        decor.addView(this);
    }

    public void addSwipeListener(SwipeListener listener) {
        mListeners.add(listener);
    }

    public void setEnableGesture(boolean enable) {
        mEnable = enable;
    }

    /** Slides the content out to the right, then finishes the activity. */
    public void scrollToFinishActivity() {
        if (mContentView == null || getWidth() == 0) {
            finishActivity();
            return;
        }
        animateContentTo(getWidth());
    }

    private void finishActivity() {
        if (mActivity != null && !mActivity.isFinishing()) {
            mActivity.finish();
            mActivity.overridePendingTransition(0, 0);
        }
    }

    /**
     * The library settles the content through ViewDragHelper, with a duration that follows the
     * distance and fling speed and a finishing target past the width by the shadow's size; this
     * stub always runs a fixed 250 ms animation to exactly the width or to zero.
     */
    private void animateContentTo(final int target) {
        if (mSettleAnimator != null) {
            mSettleAnimator.cancel();
        }
        mSettleAnimator = ValueAnimator.ofInt(mContentView.getLeft(), target);
        mSettleAnimator.setDuration(SETTLE_DURATION);
        mSettleAnimator.addUpdateListener(animation -> {
            int left = (Integer) animation.getAnimatedValue();
            ViewCompat.offsetLeftAndRight(mContentView, left - mContentView.getLeft());
            onContentMoved(left);
        });
        mSettleAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                dispatchStateChange(ViewDragHelper.STATE_IDLE);
                if (!cancelled && target > 0 && target >= getWidth()) {
                    finishActivity();
                }
            }
        });
        dispatchStateChange(ViewDragHelper.STATE_SETTLING);
        mSettleAnimator.start();
    }

    private void onContentMoved(int left) {
        mContentLeft = left;
        mScrollPercent = getWidth() == 0 ? 0 : Math.abs((float) left / getWidth());
        if (mScrollPercent < SCROLL_THRESHOLD) {
            mOverThresholdArmed = true;
        } else if (mOverThresholdArmed && mDragHelper.getViewDragState() == ViewDragHelper.STATE_DRAGGING) {
            mOverThresholdArmed = false;
            for (SwipeListener listener : new ArrayList<>(mListeners)) {
                listener.onScrollOverThreshold();
            }
        }
        invalidate();
        if (mScrollPercent >= 1) {
            finishActivity();
        }
    }

    private void dispatchStateChange(int state) {
        for (SwipeListener listener : new ArrayList<>(mListeners)) {
            listener.onScrollStateChange(state, mScrollPercent);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!mEnable || mContentView == null) {
            return false;
        }
        return mDragHelper.shouldInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mEnable || mContentView == null) {
            return false;
        }
        mDragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Keeps a partly swiped content where the user left it.
        if (mContentView != null && mContentLeft != 0) {
            mContentView.offsetLeftAndRight(mContentLeft);
        }
    }

    /**
     * The library draws its left shadow drawable beside the content as well as the scrim, and only
     * while a drag or settle is under way; this stub paints only the scrim, whenever the content
     * sits right of zero.
     */
    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean result = super.drawChild(canvas, child, drawingTime);
        if (child == mContentView && mContentLeft > 0) {
            // Darkens what shows through on the left, less as the content moves away.
            int alpha = (int) (SCRIM_ALPHA * (1 - mScrollPercent));
            canvas.save();
            canvas.clipRect(0, 0, child.getLeft(), getHeight());
            canvas.drawColor(alpha << 24);
            canvas.restore();
        }
        return result;
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            if (!mEnable || child != mContentView) {
                return false;
            }
            boolean edgeTouched = mDragHelper.isEdgeTouched(EDGE_LEFT, pointerId);
            if (edgeTouched) {
                if (mSettleAnimator != null) {
                    mSettleAnimator.cancel();
                }
                mOverThresholdArmed = true;
                for (SwipeListener listener : new ArrayList<>(mListeners)) {
                    listener.onEdgeTouch(EDGE_LEFT);
                }
            }
            return edgeTouched;
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return 1;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            return Math.min(child.getWidth(), Math.max(left, 0));
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            return 0;
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            onContentMoved(left);
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            boolean finish = xvel > 0 || (xvel == 0 && mScrollPercent > SCROLL_THRESHOLD);
            animateContentTo(finish ? releasedChild.getWidth() : 0);
        }

        @Override
        public void onViewDragStateChanged(int state) {
            dispatchStateChange(state);
        }
    }
}
