/*
 * Pull-to-refresh container that scrolls itself to negative Y to reveal a header placed just above
 * its top edge. A pull arrives either through raw touch events (onInterceptTouchEvent, then
 * onTouchEvent) or through nested scrolling from a content view that supports it. Both paths feed
 * pullBy with the finger distance divided by 1.8. On release, finishPull animates through the
 * Scroller, and computeScroll fires the listener once the header is fully shown. The refreshing
 * flag blocks new touch pulls and further callbacks until resetPull clears it 400 ms later.
 */
package com.widget.refresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.Scroller;

import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.NestedScrollingParent;
import androidx.core.view.NestedScrollingParentHelper;
import androidx.core.view.ViewCompat;

public class SwipeRefreshLayout extends ViewGroup implements NestedScrollingParent, NestedScrollingChild {

    public static final String TAG = SwipeRefreshLayout.class.getSimpleName();
    public static final int[] ENABLED_ATTRS = new int[]{android.R.attr.enabled};
    /**
     * The parent helper records the axes accepted from a nested child; the child helper forwards
     * this view's own nested scrolls to an outer parent.
     */
    public final NestedScrollingParentHelper nestedScrollingParentHelper = new NestedScrollingParentHelper(this);
    public final NestedScrollingChildHelper nestedScrollingChildHelper = new NestedScrollingChildHelper(this);
    /**
     * Filled by dispatchNestedScroll as its offset-in-window output; onNestedScroll reads its
     * vertical entry.
     */
    public final int[] parentScrollConsumed = new int[2];
    public final int[] parentOffsetInWindow = new int[2];
    // 正在刷新的标志
    public volatile boolean refreshing;
    /**
     * Minimum vertical distance in pixels before a touch gesture counts as a pull.
     */
    public int touchSlop;
    /**
     * Drives every settling animation; computeScroll copies its current Y into the scroll
     * position.
     */
    public Scroller scroller;
    /**
     * Start point of the active gesture; onTouchEvent resets it after each move so pulls are
     * applied incrementally.
     */
    public float initialY;
    public float initialX;
    public int activePointerId = MotionEvent.INVALID_POINTER_ID;
    // 是否处于拉动状态
    public boolean isBeingDragged;
    // 是否处于滑动状态
    public boolean nestedScrollInProgress;
    // 刷新的距离
    public int refreshHeight;
    // 刷新监听器
    public OnRefreshListener listener;
    // 针对此视图运行手势的子视图或包装的手势，例如：ListView，WebView
    public View target;
    // 刷新提示view
    public CustomRefreshView refreshView;

    public SwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * Static setter used from the delayed runnable in resetPull; returns the flag it stored.
     */
    public static boolean setRefreshFlag(SwipeRefreshLayout refreshLayout, boolean flag) {
        refreshLayout.refreshing = flag;
        return flag;
    }

    public final void init(Context context, AttributeSet attrs) {
        setNestedScrollingEnabled(true);
        // 使用减速插值器初始化Scroller
        scroller = new Scroller(getContext(), new DecelerateInterpolator());
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The header is added as a child here so that onMeasure and onLayout size and place it
        // along with the content view.
        refreshView = new CustomRefreshView(getContext());
        addView(refreshView);
        // This is called again from onMeasure, onLayout and onInterceptTouchEvent, so a content
        // view added after construction is still picked up.
        ensureTarget();
        // Reads android:enabled from the XML attributes, defaulting to true when it is absent.
        TypedArray a = context.obtainStyledAttributes(attrs, ENABLED_ATTRS);
        setEnabled(a.getBoolean(0, true));
        a.recycle();
    }

    public final void animateScrollTo(int to) {
        //设置动画
        scroller.startScroll(0, getScrollY(), 0, to - getScrollY(), 400);
        // invalidate starts the redraw cycle in which computeScroll advances the animation frame
        // by frame.
        invalidate();
    }

    /**
     * Picks the first child that is not the header as the content view; once set, it is never
     * replaced.
     */
    public final void ensureTarget() {
        if (target == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (!child.equals(refreshView)) {
                    target = child;
                    break;
                }
            }
        }
    }

    /**
     * Rule on release. If the pull reached the header height, settle with the header fully
     * shown; otherwise spring back. With refreshHeight 120, scrollY -150 animates to -120, -120
     * stays and scrollY -80 animates to 0.
     */
    public final void finishPull() {
        // There is nothing to settle when the header is hidden, that is, when scroll is at zero or
        // on the content side.
        if (getScrollY() >= 0) return;
        if (Math.abs(getScrollY()) >= refreshHeight) {
            animateScrollTo(-refreshHeight);
        } else {
            resetPull();
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            postInvalidate();
            // Reaching refreshHeight while refreshing is still false calls the listener and then
            // sets the flag, so an animation that passes the threshold calls onRefresh once.
            if (Math.abs(getScrollY()) >= refreshHeight && !refreshing) {
                listener.onRefresh();
                refreshing = true;
            }
        }
        super.computeScroll();
    }

    public final boolean isScrolledPastStart() {
        return getScrollY() > 0;
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return nestedScrollingChildHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return nestedScrollingChildHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return nestedScrollingChildHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed,
                                        int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return nestedScrollingChildHelper.dispatchNestedScroll(dxConsumed, dyConsumed,
                dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    /**
     * Returns the header to hidden and clears the refreshing flag 400 ms later, the same length as
     * the scroll animation. This keeps computeScroll from firing onRefresh again while scrollY is
     * still at or beyond refreshHeight early in the spring-back.
     */
    public final void resetPull() {
        if (getScrollY() < 0) {
            animateScrollTo(0);
        }
        // The flag is cleared even when no animation was needed.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                SwipeRefreshLayout.setRefreshFlag(SwipeRefreshLayout.this, false);
            }
        }, 400);
    }

    @Override
    public int getNestedScrollAxes() {
        return nestedScrollingParentHelper.getNestedScrollAxes();
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return nestedScrollingChildHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return nestedScrollingChildHelper.isNestedScrollingEnabled();
    }

    /**
     * Intercepts only a downward, mainly vertical drag that begins while the content is at its
     * top, the view is enabled, and no refresh or nested scroll is running. Once this returns
     * true, later events of the gesture go to onTouchEvent.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        ensureTarget();

        final int action = ev.getActionMasked();
        // 不拦截事件
        if (!(isEnabled() && !canChildScrollUp()
                && !refreshing && !nestedScrollInProgress)) {
            return false;
        }

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = ev.getPointerId(0);
                isBeingDragged = false;

                final int initialDownIndex = ev.findPointerIndex(activePointerId);
                if (initialDownIndex < 0) {
                    return false;
                }
                // onTouchEvent also measures from this start point, since its own ACTION_DOWN
                // branch does not record one.
                initialY = ev.getY(initialDownIndex);
                initialX = ev.getX(initialDownIndex);
                break;

            case MotionEvent.ACTION_MOVE:
                if (activePointerId == MotionEvent.INVALID_POINTER_ID) {
                    return false;
                }
                final int pointerIndex = ev.findPointerIndex(activePointerId);
                if (pointerIndex < 0) {
                    return false;
                }
                final float y = ev.getY(pointerIndex);
                final float x = ev.getX(pointerIndex);
                final float yDiff = y - initialY;
                // Unlike onTouchEvent, only a positive difference counts here, so an upward swipe
                // is left to the child. Example: touchSlop 16, down at y 100, then a move to y 120
                // with 5 px sideways gives yDiff 20, which starts the drag.
                if (yDiff > touchSlop && Math.abs(y - initialY) > Math.abs(x - initialX) && !isBeingDragged) {
                    isBeingDragged = true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                isBeingDragged = false;
                activePointerId = MotionEvent.INVALID_POINTER_ID;
                break;
            // If the lifted finger was the tracked one, tracking moves to another finger so later
            // moves can still be read.
            case MotionEvent.ACTION_POINTER_UP:
                onSecondaryPointerUp(ev);
                break;
        }
        return isBeingDragged;
    }

    /**
     * The content fills the area inside the padding. The header is centred horizontally and laid
     * out in the band from -refreshHeight to 0, above the visible area, so only a negative scroll
     * shows it.
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        final int width = getMeasuredWidth();
        final int height = getMeasuredHeight();
        if (getChildCount() == 0) return;
        if (target == null) ensureTarget();
        if (target == null) return;
        target.layout(getPaddingLeft(), getPaddingTop(),
                width - getPaddingLeft() - getPaddingRight() + getPaddingLeft(),
                height - getPaddingTop() - getPaddingBottom() + getPaddingTop());
        final int refreshWidth = refreshView.getMeasuredWidth();
        // refreshHeight is recomputed on every layout from the header's measured height; it is the
        // pull distance needed to trigger a refresh.
        refreshHeight = refreshView.getMeasuredHeight();
        // Example: width 1080 and header width 200 place the header from x 440 to 640.
        refreshView.layout((width / 2 - refreshWidth / 2), -refreshHeight,
                (width / 2 + refreshWidth / 2), 0);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (target == null) ensureTarget();
        if (target == null) return;
        // Both children are measured with this view's own specs.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        return dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        // Claims the fling while the content is scrolled past the start; otherwise an outer parent
        // may take it.
        return isScrolledPastStart() || dispatchNestedPreFling(velocityX, velocityY);
    }

    /**
     * An upward scroll while the header is showing hides the header first. With scrollY -50 and dy
     * 80, 50 is consumed, bringing scrollY to 0, and the remaining 30 is offered to the outer
     * parent. Whatever that parent consumes is added to the totals reported back to the child.
     */
    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        if (dy > 0 && getScrollY() < 0) {
            if (dy > Math.abs(getScrollY())) {
                consumed[1] = Math.abs(getScrollY());
            } else {
                consumed[1] = dy;
            }
            scrollBy(0, consumed[1]);
        }
        final int[] parentConsumed = parentOffsetInWindow;
        if (dispatchNestedPreScroll(dx - consumed[0], dy - consumed[1], parentConsumed, null)) {
            consumed[0] += parentConsumed[0];
            consumed[1] += parentConsumed[1];
        }
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed,
                               int dxUnconsumed, int dyUnconsumed) {
        // The outer parent gets the leftover first; its reported vertical window offset is then
        // added to the unconsumed distance.
        dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, parentScrollConsumed);
        final int dy = dyUnconsumed + parentScrollConsumed[1];
        // A downward overscroll at the top of the content becomes a pull with the same 1.8 damping
        // as touch: dy -90 pulls by -50.
        if (dy < 0 && !canChildScrollUp()) {
            pullBy((int) (dy / 1.8f));
        }
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {
        // A running settle animation is stopped so the nested drag continues from the current
        // position instead of fighting it.
        if (scroller != null && !scroller.isFinished()) {
            scroller.abortAnimation();
        }
        nestedScrollingParentHelper.onNestedScrollAccepted(child, target, axes);
        startNestedScroll(axes & View.SCROLL_AXIS_VERTICAL);
        // While this flag is set, onInterceptTouchEvent and onTouchEvent ignore events, so touch
        // and nested scrolling never move the view together.
        nestedScrollInProgress = true;
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        return isEnabled() && (nestedScrollAxes & View.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onStopNestedScroll(View child) {
        nestedScrollingParentHelper.onStopNestedScroll(child);
        nestedScrollInProgress = false;
        // When the nested gesture ends, the pull is settled as on a touch release.
        finishPull();
        stopNestedScroll();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int action = event.getActionMasked();
        // This is the same gate as in onInterceptTouchEvent, so touches are not handled here while
        // refreshing.
        if (!(isEnabled() && !canChildScrollUp()
                && !refreshing && !nestedScrollInProgress)) {
            return false;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = event.getPointerId(0);
                isBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                int index = event.findPointerIndex(activePointerId);
                if (index < 0) {
                    return false;
                }
                final float y = event.getY(index);
                final float x = event.getX(index);
                // The start point comes from onInterceptTouchEvent, so the first move is measured
                // from the down position.
                if (Math.abs(y - initialY) > touchSlop && Math.abs(y - initialY) > Math.abs(x - initialX) && !isBeingDragged) {
                    isBeingDragged = true;
                }
                if (isBeingDragged) {
                    // The finger distance is divided by 1.8 and applied as a negative scroll: a 90
                    // px drag down gives distance 50 and pullBy(-50). An upward move yields a
                    // positive argument, which pullBy ignores.
                    int distance = (int) ((y - initialY) / 1.8f);
                    pullBy(-distance);
                    // Resetting the start point makes each move apply only the distance since the
                    // previous event.
                    initialY = event.getY(index);
                    initialX = event.getX(index);
                }
                break;
            // A newly pressed finger becomes the tracked one.
            case MotionEvent.ACTION_POINTER_DOWN: {
                final int pointerIndex = event.getActionIndex();
                if (pointerIndex < 0) {
                    return false;
                }
                activePointerId = event.getPointerId(pointerIndex);
                break;
            }
            case MotionEvent.ACTION_POINTER_UP:
                onSecondaryPointerUp(event);
                break;
            case MotionEvent.ACTION_UP: {
                final int pointerIndex = event.findPointerIndex(activePointerId);
                if (pointerIndex < 0) {
                    return false;
                }
                if (isBeingDragged) {
                    isBeingDragged = false;
                    finishPull();
                }
                activePointerId = MotionEvent.INVALID_POINTER_ID;
                // Returning false after the release, as the cancel case below also does, leaves
                // the event unconsumed.
                return false;
            }
            case MotionEvent.ACTION_CANCEL:
                if (isBeingDragged) {
                    isBeingDragged = false;
                    finishPull();
                }
                activePointerId = MotionEvent.INVALID_POINTER_ID;
                return false;
        }
        return true;
    }

    /**
     * 目标视图不支持嵌套滚动时忽略子视图的请求，以便继续拦截下拉事件
     */
    @Override
    public void requestDisallowInterceptTouchEvent(boolean b) {
        // When the target is null on API 21 or later, the request reaches the parent as usual.
        if ((Build.VERSION.SDK_INT < 21 && target instanceof AbsListView)
                || (target != null && !ViewCompat.isNestedScrollingEnabled(target))) {
            // The request is ignored.
        } else {
            super.requestDisallowInterceptTouchEvent(b);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Disabling also returns any shown header and clears the refreshing flag.
        if (!enabled) {
            resetPull();
        }
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        nestedScrollingChildHelper.setNestedScrollingEnabled(enabled);
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.listener = onRefreshListener;

    }

    /**
     * Starts a refresh from code. It is ignored while already refreshing; otherwise it reveals the
     * header, calls the listener right away and sets the flag, so computeScroll does not call the
     * listener a second time. Passing false hides the header via resetPull.
     */
    public void setRefreshing(boolean refreshing) {
        if (refreshing) {
            if (this.refreshing) return;
            if (refreshHeight == 0) {
                // Before the first layout pass: measure the header now, unconstrained.
                refreshView.measure(0, 0);
                // measure(0, 0) passes UNSPECIFIED specs, so this is the header's natural height.
                refreshHeight = refreshView.getMeasuredHeight();
            }
            animateScrollTo(-refreshHeight);
            listener.onRefresh();
            this.refreshing = true;
        } else {
            resetPull();
        }
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return nestedScrollingChildHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        nestedScrollingChildHelper.stopNestedScroll();
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    /**
     * True when the content can still scroll toward its top, in which case a downward drag belongs
     * to the content.
     */
    public boolean canChildScrollUp() {
        if (target instanceof ListView) {

            return target.canScrollVertically(-1);
        }
        return target.canScrollVertically(-1);
    }

    /**
     * Only negative amounts move the view, so a pull through this method can reveal the header but
     * never scroll toward the content side.
     */
    public final void pullBy(int x) {
        if (x >= 0) return;
        scrollBy(0, x);
    }

    /**
     * Example: with two fingers down, lifting the tracked finger at index 0 hands tracking to
     * index 1, and lifting index 1 hands it to index 0.
     */
    public final void onSecondaryPointerUp(MotionEvent ev) {
        final int pointerIndex = ev.getActionIndex();
        final int pointerId = ev.getPointerId(pointerIndex);
        if (pointerId == activePointerId) {
            //活动指针被抬起
            final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
            activePointerId = ev.getPointerId(newPointerIndex);
        }
    }

}
