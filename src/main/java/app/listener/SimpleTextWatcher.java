/*
 * Implements TextWatcher with all three callbacks empty, so a subclass overrides only what it
 * needs, as PublishPostFragment does with onTextChanged.
 */
package app.listener;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 输入框文字变化监听：三个回调都为空，按需重写
 */
public class SimpleTextWatcher implements TextWatcher {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
