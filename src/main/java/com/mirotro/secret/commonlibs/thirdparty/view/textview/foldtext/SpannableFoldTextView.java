/*
 * Keeps the caller's text in fullText and, once onMeasure knows the text width, replaces what is
 * shown with a folded or expanded version built by applyFolding. The formatting flag marks those
 * internal setText calls, so they leave fullText and the expanded state alone. formattedWidth
 * records the width the shown text was built for. Setting it to 0, on new text or a tip tap, and
 * requesting a layout makes the next measure rebuild the text. A touch that starts on the tip span
 * is handled here and toggles expanded; other touches go to the normal TextView handling.
 */
package com.mirotro.secret.commonlibs.thirdparty.view.textview.foldtext;

import android.content.Context;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView that folds long text. Text longer than FOLD_LINES lines is cut to that many lines and
 * ends with "...全文"; tapping "全文" shows everything followed by " 收起", which folds it again.
 * Taps elsewhere are left to the parent (for example a list item's click).
 */
public class SpannableFoldTextView extends AppCompatTextView {

    private static final int FOLD_LINES = 5;
    private static final String ELLIPSIS = "...";
    private static final String EXPAND_TEXT = "全文";
    private static final String FOLD_TEXT = " 收起";
    private static final int TIP_COLOR = 0xFF4A76B8;

    // No field initialisers: TextView's constructor calls setText before they would run.
    private CharSequence fullText;
    /**
     * Flips on each tip tap and resets to false on external setText; it is read only when the text
     * needs more than FOLD_LINES lines.
     */
    private boolean expanded;
    /**
     * True only while applyFolding calls super.setText, so the override below passes the built
     * text through instead of treating it as new content.
     */
    private boolean formatting;
    /** Width the current display text was folded for; 0 when it must be folded again. */
    private int formattedWidth;
    /**
     * Tip span under the finger at ACTION_DOWN, held until UP or CANCEL so the whole gesture is
     * consumed here.
     */
    private ClickableSpan pressedSpan;

    public SpannableFoldTextView(Context context) {
        super(context);
    }

    public SpannableFoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpannableFoldTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // External text is remembered (null as an empty string), shown folded, and the cached
        // width is cleared so the next measure folds it.
        if (!formatting) {
            fullText = text == null ? "" : text;
            expanded = false;
            formattedWidth = 0;
        }
        // The raw text is shown first; the next measure pass replaces it with the folded or
        // expanded form.
        super.setText(text, type);
        // Internal calls come from onMeasure, which measures again right afterwards, so only
        // external calls request a layout.
        if (!formatting) {
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Room for text, without padding and compound drawables.
        int width = getMeasuredWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        // Rebuilds only when the width changed or was cleared to 0; a second measure at the same
        // width keeps the text, which stops the internal setText from rebuilding again and again.
        if (width > 0 && width != formattedWidth) {
            formattedWidth = width;
            applyFolding(width);
            // Measures again because the new display text can have a different line count and
            // height.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    private void applyFolding(int width) {
        if (fullText == null) {
            fullText = "";
        }
        CharSequence display;
        // The full text is laid out at this width to count its lines; 7 lines with FOLD_LINES 5
        // gives the folded form unless expanded is set.
        StaticLayout layout = makeLayout(fullText, width);
        // Text of at most FOLD_LINES lines is shown unchanged, with no tip.
        if (layout.getLineCount() <= FOLD_LINES) {
            display = fullText;
        } else if (expanded) {
            SpannableStringBuilder builder = new SpannableStringBuilder(fullText);
            appendTip(builder, FOLD_TEXT);
            display = builder;
        } else {
            display = buildFolded(layout, width);
        }
        formatting = true;
        try {
            super.setText(display, BufferType.SPANNABLE);
        } finally {
            formatting = false;
        }
    }

    /** Cuts the text after FOLD_LINES lines, shortening the last line until the tip fits. */
    private CharSequence buildFolded(StaticLayout layout, int width) {
        // Offset just past the last visible line (index FOLD_LINES - 1) and that line's start; the
        // cut is made inside that line.
        int end = layout.getLineEnd(FOLD_LINES - 1);
        int lastLineStart = layout.getLineStart(FOLD_LINES - 1);
        // A line break at the end of the last visible line would push the tip to a new line.
        while (end > lastLineStart && Character.isWhitespace(fullText.charAt(end - 1))) {
            end--;
        }
        TextPaint paint = getPaint();
        // The room kept at the end of the line is for "..." and the expand tip together, measured
        // with this view's paint.
        float tipWidth = paint.measureText(ELLIPSIS + EXPAND_TEXT);
        // Drops one character at a time until the line plus the tip fits: with width 300 px and a
        // 40 px tip, a 290 px line is shortened until it is at most 260 px. If nothing fits, end
        // stops at the line start and the line holds only the tip.
        while (end > lastLineStart) {
            float lineWidth = paint.measureText(fullText, lastLineStart, end);
            if (lineWidth + tipWidth <= width) {
                break;
            }
            end--;
        }
        // The first end characters are kept, followed by "..." and the clickable tip.
        SpannableStringBuilder builder = new SpannableStringBuilder(fullText, 0, end);
        builder.append(ELLIPSIS);
        appendTip(builder, EXPAND_TEXT);
        return builder;
    }

    private void appendTip(SpannableStringBuilder builder, String tip) {
        // The span covers exactly the appended tip; EXCLUSIVE_EXCLUSIVE keeps text inserted at
        // either edge outside it.
        int start = builder.length();
        builder.append(tip);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Flips the state and clears formattedWidth so the next measure rebuilds at the
                // same width: expanded shows fullText plus the fold tip, folded cuts it again.
                expanded = !expanded;
                formattedWidth = 0;
                requestLayout();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Draws the tip in TIP_COLOR with no underline, instead of the default link look.
                ds.setColor(TIP_COLOR);
                ds.setUnderlineText(false);
            }
        }, start, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    @SuppressWarnings("deprecation")
    private StaticLayout makeLayout(CharSequence text, int width) {
        // Uses the view's paint, line spacing and font padding so the line count matches what the
        // TextView draws.
        return new StaticLayout(text, getPaint(), width, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding());
    }

    /** Handles touches on the tip itself; everything else goes the usual way. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The span is looked up on every event so that UP can be compared with the span pressed at
        // DOWN.
        ClickableSpan span = findSpan(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Returning true for a tip claims the gesture, so the following MOVE and UP events
                // come back here.
                pressedSpan = span;
                if (span != null) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (pressedSpan != null) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (pressedSpan != null) {
                    ClickableSpan pressed = pressedSpan;
                    pressedSpan = null;
                    // Clicks only if UP lands on the span pressed at DOWN; a release elsewhere
                    // still consumes the event but does nothing.
                    if (pressed == span) {
                        pressed.onClick(this);
                    }
                    return true;
                }
                break;
            // CANCEL drops the press without a click.
            case MotionEvent.ACTION_CANCEL:
                if (pressedSpan != null) {
                    pressedSpan = null;
                    return true;
                }
                break;
            default:
                break;
        }
        // Touches that did not start on a tip get the normal TextView handling.
        return super.onTouchEvent(event);
    }

    private ClickableSpan findSpan(MotionEvent event) {
        CharSequence text = getText();
        Layout layout = getLayout();
        if (!(text instanceof Spannable) || layout == null) {
            return null;
        }
        // Turns the touch point into layout coordinates by taking off the total padding and adding
        // the scroll.
        int x = (int) event.getX() - getTotalPaddingLeft() + getScrollX();
        int y = (int) event.getY() - getTotalPaddingTop() + getScrollY();
        // Touches above or below the text hit no span.
        if (y < 0 || y > layout.getHeight()) {
            return null;
        }
        int line = layout.getLineForVertical(y);
        // getOffsetForHorizontal returns the nearest offset, so without this check a tap in the
        // blank space right of a short line could hit the tip.
        if (x < layout.getLineLeft(line) || x > layout.getLineRight(line)) {
            return null;
        }
        int offset = layout.getOffsetForHorizontal(line, x);
        // A zero-length range at the offset finds the spans that cover it; the first one is used.
        ClickableSpan[] spans = ((Spannable) text).getSpans(offset, offset, ClickableSpan.class);
        return spans.length > 0 ? spans[0] : null;
    }
}
