/*
 * Keeps a code-drawn clear icon in the right compound-drawable slot in step with focus and text:
 * the text watcher and onFocusChanged both call updateClearIcon, which puts the icon in or takes
 * it out, and onTouchEvent treats a finger lifted over that slot as a request to empty the field.
 * The icon is recognised by reference, so the touch check reacts only while the slot holds this
 * view's own drawable.
 */
package com.mirotro.secret.commonlibs.thirdparty.view.edittext;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * EditText with a clear button at its right end. The button shows while the field has focus and
 * holds text; tapping it empties the field.
 */
public class CleanableEditText extends AppCompatEditText {

    /**
     * Created once in init and compared by identity in updateClearIcon and onTouchEvent; null only
     * while the super constructor is still running.
     */
    private Drawable clearDrawable;

    public CleanableEditText(Context context) {
        super(context);
        init();
    }

    public CleanableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CleanableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Sizes the icon to 16dp (48px square at density 3) and keeps at least half that as the gap
     * between text and icon; the bounds must be set here because setCompoundDrawables uses a
     * drawable's bounds as they are.
     */
    private void init() {
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                getResources().getDisplayMetrics());
        clearDrawable = new ClearIconDrawable();
        clearDrawable.setBounds(0, 0, size, size);
        setCompoundDrawablePadding(Math.max(getCompoundDrawablePadding(), size / 2));
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateClearIcon();
            }
        });
        // Brings the icon in line with any text the super constructor already set, which the
        // watcher, added only now, did not see.
        updateClearIcon();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // Focus alone changes whether the icon shows, even when the text stays the same.
        updateClearIcon();
    }

    private void updateClearIcon() {
        if (clearDrawable == null) {
            // Called from the super constructor through setText, before init ran.
            return;
        }
        boolean show = hasFocus() && getText() != null && getText().length() > 0;
        // Index 2 is the right slot of the left, top, right, bottom array; the compare skips
        // resetting the drawables when the slot already holds what is wanted.
        Drawable[] drawables = getCompoundDrawables();
        Drawable wanted = show ? clearDrawable : null;
        if (drawables[2] != wanted) {
            setCompoundDrawables(drawables[0], drawables[1], wanted, drawables[3]);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable right = getCompoundDrawables()[2];
        // Only a finger lifted while the clear icon itself is shown counts; down and move events
        // still reach the super class, so focus and cursor handling work as usual.
        if (right == clearDrawable && right != null && event.getAction() == MotionEvent.ACTION_UP) {
            // Worked example: a 600px wide field with 24px right padding, a 48px icon and 24px
            // drawable padding gives start = 600 - 24 - 48 - 24 = 504, so lifts from x 504 to 600
            // clear the text.
            int start = getWidth() - getPaddingRight() - right.getBounds().width()
                    - getCompoundDrawablePadding();
            if (event.getX() >= start && event.getX() <= getWidth()) {
                // setText fires the watcher, which takes the icon away again because the text is
                // now empty.
                setText("");
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Grey disc with a white cross, drawn in code so no resource is needed.
     */
    private static class ClearIconDrawable extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        @Override
        public void draw(Canvas canvas) {
            Rect b = getBounds();
            float cx = b.exactCenterX();
            float cy = b.exactCenterY();
            // The radius fits the smaller side so the disc stays round in non-square bounds; the
            // cross arms reach 0.4 of the radius from the centre and are a fifth of the radius
            // thick.
            float r = Math.min(b.width(), b.height()) / 2f;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xFFC2C2C2);
            canvas.drawCircle(cx, cy, r, paint);
            paint.setColor(0xFFFFFFFF);
            paint.setStrokeWidth(r / 5f);
            paint.setStrokeCap(Paint.Cap.ROUND);
            float d = r * 0.4f;
            canvas.drawLine(cx - d, cy - d, cx + d, cy + d, paint);
            canvas.drawLine(cx - d, cy + d, cx + d, cy - d, paint);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // Translucent because the corners outside the disc are left undrawn.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
