// Stand-in for FlycoDialog (com.flyco.dialog.widget.internal.BaseAlertDialog): the alert dialog base
// with a title, a content text and one to three buttons (left, middle, right), set up by chained setters.
package com.flyco.dialog.widget.internal;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.base.BaseDialog;

public abstract class BaseAlertDialog<T extends BaseAlertDialog<T>> extends BaseDialog<T> {

    protected TextView mTvTitle;
    protected TextView mTvContent;
    protected TextView mTvBtnLeft;
    protected TextView mTvBtnMiddle;
    protected TextView mTvBtnRight;

    protected String mTitle = "温馨提示";
    protected boolean mIsTitleShow = true;
    protected int mTitleTextColor = 0xff333333;
    protected CharSequence mContent;
    protected int mContentTextColor = 0xff383838;

    /** 1: middle button only; 2: left and right; 3: left, middle and right. */
    protected int mBtnNum = 2;
    private boolean mBtnNumSet;
    protected String mBtnLeftText = "取消";
    protected String mBtnMiddleText = "继续";
    protected String mBtnRightText = "确定";

    protected OnBtnClickL mOnBtnLeftClickL;
    protected OnBtnClickL mOnBtnMiddleClickL;
    protected OnBtnClickL mOnBtnRightClickL;

    public BaseAlertDialog(Context context) {
        super(context);
        widthScale(0.88f);

        mTvTitle = new TextView(context);
        mTvTitle.setGravity(Gravity.CENTER);
        mTvTitle.setTextSize(17);
        mTvTitle.setTypeface(Typeface.DEFAULT_BOLD);
        mTvTitle.setPadding(dp2px(15), dp2px(20), dp2px(15), 0);

        mTvContent = new TextView(context);
        mTvContent.setGravity(Gravity.CENTER);
        mTvContent.setTextSize(15);
        mTvContent.setMinHeight(dp2px(68));
        mTvContent.setPadding(dp2px(18), dp2px(18), dp2px(18), dp2px(18));

        mTvBtnLeft = newButton(context);
        mTvBtnMiddle = newButton(context);
        mTvBtnRight = newButton(context);
    }

    private TextView newButton(Context context) {
        TextView button = new TextView(context);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(15);
        button.setTextColor(0xff1e90ff);
        button.setClickable(true);
        return button;
    }

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    public T title(String title) {
        mTitle = title;
        return self();
    }

    public T titleTextColor(int titleTextColor) {
        mTitleTextColor = titleTextColor;
        return self();
    }

    public T isTitleShow(boolean isTitleShow) {
        mIsTitleShow = isTitleShow;
        return self();
    }

    public T content(CharSequence content) {
        mContent = content;
        return self();
    }

    public T contentTextColor(int contentTextColor) {
        mContentTextColor = contentTextColor;
        return self();
    }

    public T btnNum(int btnNum) {
        if (btnNum < 1 || btnNum > 3) {
            throw new IllegalStateException("btnNum is [1,3]");
        }
        mBtnNum = btnNum;
        mBtnNumSet = true;
        return self();
    }

    /** One text goes to the middle button, two to left and right, three to left, right and middle. */
    public T btnText(String... btnTexts) {
        if (btnTexts.length < 1 || btnTexts.length > 3) {
            throw new IllegalStateException("btnTexts length is [1,3]");
        }
        if (btnTexts.length == 1) {
            mBtnMiddleText = btnTexts[0];
        } else if (btnTexts.length == 2) {
            mBtnLeftText = btnTexts[0];
            mBtnRightText = btnTexts[1];
        } else {
            mBtnLeftText = btnTexts[0];
            mBtnRightText = btnTexts[1];
            mBtnMiddleText = btnTexts[2];
        }
        // FlycoDialog's btnText only stores the texts and leaves the button count at two unless
        // btnNum is called; this stub also sets the count from the number of texts, so
        // btnText("OK") alone shows just the middle button here.
        if (!mBtnNumSet) {
            // Without an explicit btnNum the dialog shows the buttons that were given a text.
            mBtnNum = btnTexts.length;
        }
        return self();
    }

    /**
     * Same order as btnText: one listener is the middle button's, two are left and right, three
     * are left, right and middle. A button without a listener dismisses the dialog.
     */
    public void setOnBtnClickL(OnBtnClickL... onBtnClickLs) {
        if (onBtnClickLs.length == 1) {
            mOnBtnMiddleClickL = onBtnClickLs[0];
        } else if (onBtnClickLs.length == 2) {
            mOnBtnLeftClickL = onBtnClickLs[0];
            mOnBtnRightClickL = onBtnClickLs[1];
        } else if (onBtnClickLs.length == 3) {
            mOnBtnLeftClickL = onBtnClickLs[0];
            mOnBtnRightClickL = onBtnClickLs[1];
            mOnBtnMiddleClickL = onBtnClickLs[2];
        }
    }

    @Override
    public void setUiBeforShow() {
        mTvTitle.setVisibility(mIsTitleShow ? View.VISIBLE : View.GONE);
        mTvTitle.setText(mTitle);
        mTvTitle.setTextColor(mTitleTextColor);

        mTvContent.setText(mContent);
        mTvContent.setTextColor(mContentTextColor);

        mTvBtnLeft.setText(mBtnLeftText);
        mTvBtnMiddle.setText(mBtnMiddleText);
        mTvBtnRight.setText(mBtnRightText);
        mTvBtnLeft.setVisibility(mBtnNum == 1 ? View.GONE : View.VISIBLE);
        mTvBtnRight.setVisibility(mBtnNum == 1 ? View.GONE : View.VISIBLE);
        mTvBtnMiddle.setVisibility(mBtnNum == 2 ? View.GONE : View.VISIBLE);

        mTvBtnLeft.setOnClickListener(v -> onButton(mOnBtnLeftClickL));
        mTvBtnMiddle.setOnClickListener(v -> onButton(mOnBtnMiddleClickL));
        mTvBtnRight.setOnClickListener(v -> onButton(mOnBtnRightClickL));
    }

    private void onButton(OnBtnClickL listener) {
        if (listener != null) {
            listener.onBtnClick();
        } else {
            dismiss();
        }
    }
}
