// Stand-in for FlycoDialog (com.flyco.dialog.widget.base.BaseDialog): an android.app.Dialog without
// title or frame whose content comes from onCreateView(); setUiBeforShow() runs each time it is shown.
// The window is centred and widthScale of the screen wide.
package com.flyco.dialog.widget.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

public abstract class BaseDialog<T extends BaseDialog<T>> extends Dialog {

    protected String mTag;
    protected Context mContext;
    protected DisplayMetrics mDisplayMetrics;
    protected float mWidthScale = 1f;

    public BaseDialog(Context context) {
        super(context);
        this.mContext = context;
        this.mTag = getClass().getSimpleName();
        this.mDisplayMetrics = context.getResources().getDisplayMetrics();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /** Builds the dialog's content; called once, when the dialog is first shown. */
    public abstract View onCreateView();

    /** Fills the content in; called every time the dialog is shown, after onCreateView. */
    public abstract void setUiBeforShow();

    @SuppressWarnings("unchecked")
    public T widthScale(float widthScale) {
        this.mWidthScale = widthScale;
        return (T) this;
    }

    protected int dp2px(float dp) {
        return (int) (dp * mDisplayMetrics.density + 0.5f);
    }

    protected int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setContentView(onCreateView());
    }

    @Override
    protected void onStart() {
        super.onStart();
        setUiBeforShow();
        Window window = getWindow();
        if (window != null) {
            window.setGravity(getGravity());
            window.setLayout((int) (mDisplayMetrics.widthPixels * mWidthScale), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
