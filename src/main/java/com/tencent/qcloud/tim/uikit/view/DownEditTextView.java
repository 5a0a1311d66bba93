/*
 * EditText that catches the Back key before the input method handles it and tells an optional
 * listener, so its owner can react to the keyboard being dismissed. Other keys and the Back press
 * go through the normal handling.
 */
package com.tencent.qcloud.tim.uikit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 重写EditText的onKeyPreIme方法，实现监听返回键
 *
 */
public class DownEditTextView extends AppCompatEditText {
    /**
     * 写监听键盘隐藏接口
     */
    public interface OnKeyBoardHideListener {
        //键盘隐藏时调用的方法（这里，keyCode，event是方法需要的参数）
        void onKeyHide(int keyCode, KeyEvent event);
    }

    /**
     * May be null; it is then simply skipped.
     */
    public OnKeyBoardHideListener onKeyBoardHideListener;

    public DownEditTextView(Context context) {
        super(context);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Matching only ACTION_UP makes the listener fire once per Back press, not on both down
        // and up.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            // Default handling still runs, but its return value is dropped.
            super.onKeyPreIme(keyCode, event);
            if (onKeyBoardHideListener != null) {
                onKeyBoardHideListener.onKeyHide(keyCode, event);
            }
        } else {
            return super.onKeyPreIme(keyCode, event);
        }
        // A Back release always returns false, so it is not consumed and dispatch goes on.
        return false;
    }

    public void setOnKeyBoardHideListener(OnKeyBoardHideListener onKeyBoardHideListener) {
        this.onKeyBoardHideListener = onKeyBoardHideListener;
    }


    public DownEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DownEditTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

}
