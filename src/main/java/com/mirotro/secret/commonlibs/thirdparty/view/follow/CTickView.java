/*
 * Draws a filled circle with a tick stroke on top that grows along its length over a 250 ms linear
 * animation. Colours and stroke width come from XML attributes and are copied into the paints by
 * initPaints. Each animator update stores a 0–1 progress and invalidates; onDraw rebuilds the tick
 * from the size saved by onMeasure and draws only that fraction of it.
 */
package com.mirotro.secret.commonlibs.thirdparty.view.follow;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.mirotro.secret.commonlibs.R;

public class CTickView extends View {

    public float progress;
    public int width, height;

    public Paint circlePaint, strokePaint;
    public Path animPath, fullPath;
    public ValueAnimator animator;
    public PathMeasure pathMeasure;

    public int tickColor, circleColor;
    public float strokeWidth;

    // Tick vertices as fractions of the view's width and height
    public float startX = 0.2659f, startY = 0.4588f;
    public float midX = 0.4541f, midY = 0.6306f;
    public float endX = 0.7553f, endY = 0.3388f;

    public CTickView(Context context) {
        this(context, null);
    }

    public CTickView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void initPaints() {
        animPath = new Path();
        fullPath = new Path();
        pathMeasure = new PathMeasure();

        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setColor(circleColor);

        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setColor(tickColor);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth);

        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(250);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Linear from 0 to 1, so progress 0.5 arrives 125 ms in.
                progress = (float) animation.getAnimatedValue();
                postInvalidate();
            }
        });
    }

    public CTickView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(
                attrs, R.styleable.lib_ui_view_CTickView);

        tickColor = typedArray.getColor(R.styleable.lib_ui_view_CTickView_lib_ui_view_ctv_color,
                Color.parseColor("#FF6BDED1"));
        circleColor = typedArray.getColor(R.styleable.lib_ui_view_CTickView_lib_ui_view_ctv_colorCircle,
                Color.parseColor("#ffffff"));
        // The fallback 5 is in pixels, not dp.
        strokeWidth = typedArray.getDimension(R.styleable.lib_ui_view_CTickView_lib_ui_view_ctv_strokeWidth, 5);

        typedArray.recycle();

        // Must follow the attribute reads, since the paints copy the colour and width fields only
        // once, here.
        initPaints();
    }

    public void startTickAnimation() {
        // Ends a run in progress so the restart grows the tick from zero.
        stopTickAnimation();
        animPath = new Path();
        if ( animator != null){
            animator.start();    
        }
    }

    public void stopTickAnimation() {
        if ( animator != null){
            animator.end();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        fullPath.reset();
        animPath.reset();
        // At 100×100 px the tick runs (26.59, 45.88) → (45.41, 63.06) → (75.53, 33.88).
        fullPath.moveTo(startX * width, startY * height);
        fullPath.lineTo(midX * width, midY * height);
        fullPath.lineTo(endX * width, endY * height);

        pathMeasure.setPath(fullPath, false);
        // Copies the first progress × length of the tick; at 100×100 the strokes are about 25.5
        // and 41.9 px, so progress 0.5 stops about 8.2 px into the second.
        pathMeasure.getSegment(0, progress * pathMeasure.getLength(), animPath, true);
        // A zero-length segment lets the extracted path display on hardware-accelerated canvases
        // of older Android releases.
        animPath.rLineTo(0, 0);

        // Drawn first so the tick lies on top; centre and radius use width only.
        canvas.drawCircle(width / 2f, width / 2f, width / 2f, circlePaint);
        canvas.drawPath(animPath, strokePaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
    }
}
