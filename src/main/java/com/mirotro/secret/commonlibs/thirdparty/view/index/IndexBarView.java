/*
 * Draws a vertical index of labels in fixed 18 dp slots below the top padding and reports the
 * label under the finger. onTouchEvent maps each down, move, up or cancel to a label through
 * selectIndexAt and stores touchY, which onDraw uses to draw a bubble bitmap with an enlarged copy
 * of the held label left of the bar. setIndexBars swaps the labels and re-measures.
 */
package com.mirotro.secret.commonlibs.thirdparty.view.index;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.mirotro.secret.commonlibs.R;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.ImageUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.ResUtil;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.SizeUtils;

import java.util.Arrays;
import java.util.List;

public class IndexBarView extends View {

    public static String[] indexLabels = {"#", "A", "B", "C", "D", "E", "F",
            "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S",
            "T", "U", "V", "W", "X", "Y", "Z"};

    public List<String> indexBars = Arrays.asList(indexLabels);

    private float getSingleIndexHeight() {
        return SizeUtils.dp2px(18);
    }

    public Bitmap toastBitmap;
    public Paint bitmapPaint = new Paint(), textPaint, highlightPaint = new Paint();

    public float touchY;
    public IndexChangeListener listener;

    public final void initPaints() {
        toastBitmap = ImageUtils.drawable2Bitmap(ResUtil.getDrawable(R.mipmap.icon_index_bar_toast));

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(ResUtil.getColor(R.color.c_999999));
        textPaint.setTextSize(SizeUtils.dp2px(12));
        textPaint.setTextAlign(Paint.Align.CENTER);

        highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        highlightPaint.setColor(Color.WHITE);
        highlightPaint.setTextSize(SizeUtils.dp2px(20));
        highlightPaint.setTextAlign(Paint.Align.CENTER);
    }

    public IndexBarView(Context context) {
        this(context, null);
    }

    public IndexBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float singleIndexHeight = getSingleIndexHeight();
        for (int i = 0; i < indexBars.size(); i++) {
            // Despite its name this is label i's baseline, so slot i is the 18 dp above it; with
            // 54 px slots and no padding, label 2 is selected for touchY in (54, 108).
            float heightCenter = getPaddingTop() + i * singleIndexHeight;

            boolean selected = touchY > 0
                    && (touchY > heightCenter - singleIndexHeight && touchY < heightCenter);

            canvas.drawText(indexBars.get(i), SizeUtils.dp2px(10), heightCenter, textPaint);

            if ( selected ) {
                // Negative x places the bubble outside the view's left edge, so it shows only
                // where parents do not clip children.
                canvas.drawBitmap(toastBitmap,-SizeUtils.dp2px(40),heightCenter-SizeUtils.dp2px(20),bitmapPaint);
                canvas.drawText(indexBars.get(i), -SizeUtils.dp2px(24), heightCenter+SizeUtils.dp2px(3), highlightPaint);
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Height counts only the top padding: 27 labels × 54 px gives 1458 px.
        setMeasuredDimension(widthMeasureSpec, (int) (indexBars.size() *
                getSingleIndexHeight() + getPaddingTop()));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The listener fires on every event, even when the label has not changed.
                selectIndexAt(event.getY());
                touchY = event.getY();
                postInvalidate();
                break;

            case MotionEvent.ACTION_MOVE:
                selectIndexAt(event.getY());
                touchY = event.getY();
                postInvalidate();
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                selectIndexAt(event.getY());
                // -1 fails onDraw's touchY > 0 test, hiding the bubble, while the release position
                // is still reported.
                touchY = -1;
                postInvalidate();
                break;
            default:
                break;
        }
        // Consuming every event keeps the move and up events coming after the down.
        return true;
    }

    public final void selectIndexAt(float touchY) {
        // Labels are drawn with their baseline at the bottom of their slot, hence the +1
        int index = (int) ((touchY - getPaddingTop()) / getSingleIndexHeight() + 1);
        // With 54 px slots and no padding, touchY 100 gives 100/54 + 1 = 2.85, index 2, matching
        // the drawn slot; positions above or below the bar clamp to the first or last label.
        if (index < 0) {
            index = 0;
        } else if (index > indexBars.size() - 1) {
            index = indexBars.size() - 1;
        }

        String indexLabel = indexBars.get(index);
        if (listener != null) {
            listener.onIndexChanged(indexLabel);
        }
    }

    public void setIndexBars(List<String> indexBars) {
        // Must be non-null; an empty list makes selectIndexAt request index -1 and throw on touch.
        this.indexBars = indexBars;
        requestLayout();
        invalidate();
    }

    public void setIndexChangeListener(IndexChangeListener listener) {
        this.listener = listener;
    }

    public interface IndexChangeListener {
        void onIndexChanged(String s);
    }
}
