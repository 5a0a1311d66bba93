// Stand-in for FlycoDialog (com.flyco.dialog.widget.NormalDialog): a centred alert dialog with title,
// content and one to three buttons, its views built in code.
package com.flyco.dialog.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.flyco.dialog.utils.CornerUtils;
import com.flyco.dialog.widget.internal.BaseAlertDialog;

public class NormalDialog extends BaseAlertDialog<NormalDialog> {

    private static final int DIVIDER_COLOR = 0xffe3e3e3;

    public NormalDialog(Context context) {
        super(context);
    }

    @Override
    public View onCreateView() {
        LinearLayout container = new LinearLayout(mContext);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackground(CornerUtils.cornerDrawable(0xffffffff, dp2px(5)));

        container.addView(mTvTitle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        container.addView(mTvContent, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        View line = new View(mContext);
        line.setBackgroundColor(DIVIDER_COLOR);
        container.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout buttons = new LinearLayout(mContext);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        GradientDrawable divider = new GradientDrawable();
        divider.setColor(DIVIDER_COLOR);
        divider.setSize(1, 1);
        buttons.setDividerDrawable(divider);
        buttons.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        buttons.addView(mTvBtnLeft, new LinearLayout.LayoutParams(0, dp2px(45), 1));
        buttons.addView(mTvBtnMiddle, new LinearLayout.LayoutParams(0, dp2px(45), 1));
        buttons.addView(mTvBtnRight, new LinearLayout.LayoutParams(0, dp2px(45), 1));
        container.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return container;
    }
}
