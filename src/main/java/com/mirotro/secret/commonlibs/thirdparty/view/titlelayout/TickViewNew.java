/*
 * Draws a filled circle with a check mark stroked over it, and reveals the check mark gradually.
 * The constructor reads the colors and stroke width from XML attributes, then builds the paints,
 * paths and a 250 ms linear animator. Each animator update stores progress and asks for a redraw.
 * onMeasure stores the view size, and onDraw rebuilds the three-point tick from the ratio fields
 * scaled by that size. It then draws only the fraction of the tick given by progress. The animator
 * is created here but not started in this class.
 */
package com.mirotro.secret.commonlibs.thirdparty.view.titlelayout;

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

/**
 * 描述: 带圆形背景的对勾图标
 */
public class TickViewNew extends View {

    /**
     * 勾的起始坐标比例
     */
    public float x1Ratio = 0.2659f;
    public float y1Ratio = 0.4588f;
    /**
     * 勾第二个点坐标比例
     */
    public float x2Ratio = 0.4541f;
    public float y2Ratio = 0.6306f;
    /**
     * 勾第三个点坐标比例
     */
    public float x3Ratio = 0.7553f;
    public float y3Ratio = 0.3388f;
    /**
     * Fraction of the tick's length to draw; it runs from 0 to 1 when the animator sets it.
     */
    public float progress;
    public int strokeColor;
    public int circleColor;
    public float strokeWidth;
    public Paint strokePaint, circlePaint;
    public Path segmentPath, tickPath;//对勾的路径
    public PathMeasure pathMeasure;//路径处理
    public int viewWidth, viewHeight;
    public ValueAnimator animator;

    public TickViewNew(Context context) {
        this(context, null);
    }

    /**
     * 设置绘制进度并返回该值
     */
    public static float setProgress(TickViewNew view, float progress) {
        view.progress = progress;
        return progress;
    }

    public TickViewNew(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TickViewNew(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.lib_ui_view_CTickView);
        strokeColor = a.getColor(R.styleable.lib_ui_view_CTickView_lib_ui_view_ctv_color, Color.parseColor("#ffffff"));
        circleColor = a.getColor(R.styleable.lib_ui_view_CTickView_lib_ui_view_ctv_colorCircle, Color.parseColor("#47b018"));
        // The default stroke width is 5 pixels when the attribute is absent.
        strokeWidth = a.getDimension(R.styleable.lib_ui_view_CTickView_lib_ui_view_ctv_strokeWidth, 5f);
        a.recycle();
        initDrawing();
    }

    public void initDrawing() {
        segmentPath = new Path();
        tickPath = new Path();
        pathMeasure = new PathMeasure();
        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setColor(circleColor);
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setColor(strokeColor);
        // STROKE draws only the line, while circlePaint keeps the default fill style.
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth);
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(250);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // postInvalidate schedules onDraw, so each frame draws a longer segment.
                TickViewNew.setProgress(TickViewNew.this, (Float) animation.getAnimatedValue());
                TickViewNew.this.postInvalidate();
            }
        });
    }

    @Override
    public void onDraw(Canvas canvas) {
        tickPath.reset();
        segmentPath.reset();
        tickPath.moveTo(x1Ratio * viewWidth, y1Ratio * viewHeight);
        tickPath.lineTo(x2Ratio * viewWidth, y2Ratio * viewHeight);
        tickPath.lineTo(x3Ratio * viewWidth, y3Ratio * viewHeight);
        pathMeasure.setPath(tickPath, false);
        // With a 100 by 100 view, the legs are about 25.5 and 41.9 long, so progress 0.5 draws the
        // first leg plus about 8.2 of the second.
        pathMeasure.getSegment(0, progress * pathMeasure.getLength(), segmentPath, true);
        // This zero-length line adds no visible length; it lets segment paths render on
        // hardware-accelerated canvases of older Android versions.
        segmentPath.rLineTo(0, 0);
        // The circle takes its center and radius from the width only, while the tick uses the
        // height for y. The two line up when the view is square.
        canvas.drawCircle(viewWidth / 2f, viewWidth / 2f, viewWidth / 2f, circlePaint);
        canvas.drawPath(segmentPath, strokePaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The spec size is used whatever the mode, so wrap_content takes the whole offered size.
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(viewWidth, viewHeight);
    }
}
