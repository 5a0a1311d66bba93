package com.mirotro.secret.commonlibs.thirdparty.view.edittext;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of digit boxes for an SMS code. One hidden EditText takes the keyboard input (typing,
 * deleting, pasting) and the boxes show its digits. When all boxes are filled the listener gets
 * the whole code.
 */
public class VerificationCodeInput extends FrameLayout {

    /** Number of digit boxes. */
    public static final int DIGIT_COUNT = 6;

    private static final int BOX_COLOR = 0xFFDDDDDD;
    private static final int BOX_COLOR_ACTIVE = 0xFF333333;

    public interface OnCompleteListener {
        /** All boxes are filled; code holds the digits. */
        void onComplete(String code);

        /** The input changed and the code is not complete yet. */
        void onInput();
    }

    private final TextView[] boxes = new TextView[DIGIT_COUNT];
    private final EditText input;
    private OnCompleteListener listener;
    private final Runnable showKeyboardTask = new Runnable() {
        @Override
        public void run() {
            InputMethodManager imm = (InputMethodManager) getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
            }
        }
    };

    public VerificationCodeInput(Context context) {
        this(context, null);
    }

    public VerificationCodeInput(Context context, AttributeSet attrs) {
        super(context, attrs);

        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        int boxSize = dp(44);
        int gap = dp(8);
        for (int i = 0; i < DIGIT_COUNT; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextColor(0xFF333333);
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, boxSize, 1f);
            if (i > 0) {
                lp.leftMargin = gap;
            }
            row.addView(box, lp);
            boxes[i] = box;
        }
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, boxSize));

        // Lies over the boxes, invisible, so a tap anywhere on the row focuses it.
        input = new EditText(context);
        input.setBackground(null);
        input.setTextColor(Color.TRANSPARENT);
        input.setCursorVisible(false);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(DIGIT_COUNT)});
        input.setLongClickable(false);
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                onCodeChanged(s.toString());
            }
        });
        addView(input, new LayoutParams(LayoutParams.MATCH_PARENT, boxSize));

        refreshBoxes("");
    }

    private int dp(float value) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics()) + 0.5f);
    }

    private void onCodeChanged(String code) {
        refreshBoxes(code);
        if (listener == null) {
            return;
        }
        if (code.length() == DIGIT_COUNT) {
            listener.onComplete(code);
        } else {
            listener.onInput();
        }
    }

    private void refreshBoxes(String code) {
        for (int i = 0; i < DIGIT_COUNT; i++) {
            boxes[i].setText(i < code.length() ? String.valueOf(code.charAt(i)) : "");
            // The box that takes the next digit is outlined darker.
            boolean active = i == Math.min(code.length(), DIGIT_COUNT - 1);
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.WHITE);
            background.setCornerRadius(dp(4));
            background.setStroke(dp(1), active ? BOX_COLOR_ACTIVE : BOX_COLOR);
            boxes[i].setBackground(background);
        }
    }

    public void setOnCompleteListener(OnCompleteListener listener) {
        this.listener = listener;
    }

    /** Focuses the input and opens the soft keyboard once the window can take it. */
    public void showKeyboard() {
        input.setFocusable(true);
        input.setFocusableInTouchMode(true);
        input.requestFocus();
        removeCallbacks(showKeyboardTask);
        postDelayed(showKeyboardTask, 200);
    }

    /** Empties all boxes so the code can be typed again. */
    public void clear() {
        input.setText("");
    }

    /** Drops the listener, the pending keyboard request and the keyboard itself. */
    public void release() {
        removeCallbacks(showKeyboardTask);
        listener = null;
        InputMethodManager imm = (InputMethodManager) getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
        }
    }
}
