// Stand-in for TUIKit 4.x (com.tencent.qcloud.tim.uikit.component.TitleBarLayout): the kit's title bar, built
// in code: a back text on the left and the title in the middle.
package com.tencent.qcloud.tim.uikit.component;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Unlike the kit's title bar, which also has a right-hand group with its own icon, text and click
 * listener, this stub's right side is an empty spacer and only the left text takes clicks.
 */
public class TitleBarLayout extends LinearLayout {
    private final TextView leftText;
    private final TextView middleTitle;

    public TitleBarLayout(Context context) {
        this(context, null);
    }

    public TitleBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.WHITE);
        int pad = dp(12);
        leftText = new TextView(context);
        leftText.setText("返回");
        leftText.setPadding(pad, pad, pad, pad);
        addView(leftText, new LayoutParams(LayoutParams.WRAP_CONTENT, dp(48)));
        middleTitle = new TextView(context);
        middleTitle.setGravity(Gravity.CENTER);
        middleTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        middleTitle.setTextColor(Color.BLACK);
        middleTitle.setSingleLine(true);
        addView(middleTitle, new LayoutParams(0, dp(48), 1f));
        // Keeps the title centred against the back text.
        addView(new TextView(context), new LayoutParams(dp(56), dp(48)));
    }

    public TextView getMiddleTitle() {
        return middleTitle;
    }

    public void setOnLeftClickListener(OnClickListener listener) {
        leftText.setOnClickListener(listener);
    }

    private int dp(int v) {
        return Math.round(v * getResources().getDisplayMetrics().density);
    }
}
