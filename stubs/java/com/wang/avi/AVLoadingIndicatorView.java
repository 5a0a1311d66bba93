// Stand-in for AVLoadingIndicatorView (com.wang.avi): the view that shows and animates an Indicator.
package com.wang.avi;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;

/**
 * Hosts one {@link Indicator}, sizes it to the view minus padding and runs it while the view is
 * visible and attached. Layout attributes (app namespace, looked up by name at run time):
 * {@code indicatorName} (string, a class in com.wang.avi.indicators or a full class name) and
 * {@code indicatorColor} (color).
 */
public class AVLoadingIndicatorView extends View {

    /**
     * This stub falls back to BallReversalIndicator when no indicatorName is given, while the
     * library's default indicator is BallPulseIndicator.
     */
    private static final String DEFAULT_INDICATOR = "BallReversalIndicator";
    private static final long FADE_MILLIS = 200L;

    private Indicator indicator;
    private int indicatorColor = 0xFFFFFFFF;

    public AVLoadingIndicatorView(Context context) {
        this(context, null);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        String name = null;
        int nameAttr = attrId(context, "indicatorName");
        int colorAttr = attrId(context, "indicatorColor");
        if (attrs != null && nameAttr != 0 && colorAttr != 0) {
            // obtainStyledAttributes wants the ids in ascending order.
            int[] ids = nameAttr < colorAttr ? new int[]{nameAttr, colorAttr} : new int[]{colorAttr, nameAttr};
            TypedArray a = context.obtainStyledAttributes(attrs, ids, defStyleAttr, defStyleRes);
            name = a.getString(nameAttr < colorAttr ? 0 : 1);
            indicatorColor = a.getColor(nameAttr < colorAttr ? 1 : 0, indicatorColor);
            a.recycle();
        }
        setIndicator(name == null ? DEFAULT_INDICATOR : name);
    }

    private static int attrId(Context context, String name) {
        return context.getResources().getIdentifier(name, "attr", context.getPackageName());
    }

    public Indicator getIndicator() {
        return indicator;
    }

    public void setIndicator(Indicator d) {
        if (indicator == d) {
            return;
        }
        if (indicator != null) {
            indicator.setCallback(null);
            unscheduleDrawable(indicator);
            indicator.stop();
        }
        indicator = d;
        if (d != null) {
            d.setColor(indicatorColor);
            d.setCallback(this);
            updateBounds(getWidth(), getHeight());
            if (getVisibility() == VISIBLE && isAttachedToWindow()) {
                d.start();
            }
        }
        postInvalidate();
    }

    /** Takes a simple class name of com.wang.avi.indicators or a fully qualified class name. */
    public void setIndicator(String indicatorName) {
        if (indicatorName == null || indicatorName.isEmpty()) {
            return;
        }
        String className = indicatorName.contains(".") ? indicatorName : getClass().getPackage().getName() + ".indicators." + indicatorName;
        try {
            setIndicator((Indicator) Class.forName(className).newInstance());
        } catch (ReflectiveOperationException | ClassCastException e) {
            android.util.Log.e("AVLoadingIndicatorView", "Didn't find your class, check the name again: " + className);
        }
    }

    public void setIndicatorColor(int color) {
        indicatorColor = color;
        if (indicator != null) {
            indicator.setColor(color);
        }
        invalidate();
    }

    /**
     * The library's show and hide post their change behind a minimum delay and a minimum show
     * time, so that a brief load does not flash the view; this stub sets the visibility at once.
     */
    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void smoothToShow() {
        AlphaAnimation fade = new AlphaAnimation(0f, 1f);
        fade.setDuration(FADE_MILLIS);
        startAnimation(fade);
        setVisibility(VISIBLE);
    }

    public void smoothToHide() {
        AlphaAnimation fade = new AlphaAnimation(1f, 0f);
        fade.setDuration(FADE_MILLIS);
        startAnimation(fade);
        setVisibility(GONE);
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        return who == indicator || super.verifyDrawable(who);
    }

    @Override
    public void invalidateDrawable(Drawable dr) {
        if (dr == indicator) {
            invalidate();
        } else {
            super.invalidateDrawable(dr);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateBounds(w, h);
        if (indicator != null && getVisibility() == VISIBLE && isAttachedToWindow()) {
            // The first start may have waited for a size.
            indicator.start();
        }
    }

    private void updateBounds(int w, int h) {
        if (indicator != null) {
            int right = Math.max(getPaddingLeft(), w - getPaddingRight());
            int bottom = Math.max(getPaddingTop(), h - getPaddingBottom());
            indicator.setBounds(getPaddingLeft(), getPaddingTop(), right, bottom);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        int w = size + getPaddingLeft() + getPaddingRight();
        int h = size + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (indicator != null) {
            indicator.draw(canvas);
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (indicator == null) {
            return;
        }
        if (visibility == VISIBLE && getVisibility() == VISIBLE && isAttachedToWindow()) {
            indicator.start();
        } else if (visibility != VISIBLE) {
            indicator.stop();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (indicator != null && getVisibility() == VISIBLE) {
            indicator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (indicator != null) {
            indicator.stop();
        }
        super.onDetachedFromWindow();
    }
}
