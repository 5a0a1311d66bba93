/*
 * Wires an emoji button and an input field so the emoji panel and the soft keyboard take turns.
 * Each switch pins the content view at its current pixel height, swaps the panel and the keyboard,
 * then restores the saved height and weight 200 ms later. bind must run first, because the other
 * methods use the views it stores.
 */
package app.ui;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.KeyboardUtils;

/**
 * 输入面板切换：表情按钮在软键盘和表情面板之间切换，点输入框时收起表情面板、弹出软键盘。
 * 切换时先把内容区高度固定住，避免键盘和面板交替时界面跳动。
 */
public class InputBoardBinder {
    public Activity activity;
    public EditText editText;
    public View facePanel;
    public View contentView;
    /** 固定前内容区的高度和权重，解锁时还原 */
    public int savedHeight;
    public float savedWeight;
    /**
     * True from the first lock until the delayed unlock runs. While it is set, further locks keep
     * the size that was saved first.
     */
    public boolean locked;

    public void bind(Activity activity, EditText editText, View facePanel, View faceButton, View contentView) {
        this.activity = activity;
        this.editText = editText;
        this.facePanel = facePanel;
        this.contentView = contentView;

        facePanel.setVisibility(View.GONE);

        faceButton.setOnClickListener(v -> {
            lockContentHeight();
            if (facePanel.getVisibility() == View.VISIBLE) {
                hideFacePanel(true);
            } else {
                showFacePanel();
            }
            unlockContentHeightDelayed();
        });

        editText.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP && facePanel.getVisibility() == View.VISIBLE) {
                lockContentHeight();
                hideFacePanel(true);
                unlockContentHeightDelayed();
            }
            // Returning false leaves the touch to the EditText itself, so focus and cursor
            // placement still work.
            return false;
        });
    }

    public void showFacePanel() {
        KeyboardUtils.hideSoftInput(editText);
        facePanel.setVisibility(View.VISIBLE);
    }

    public void hideFacePanel(boolean showSoftInput) {
        facePanel.setVisibility(View.GONE);
        if (showSoftInput) {
            editText.requestFocus();
            KeyboardUtils.showSoftInput(editText);
        }
    }

    /** 固定内容区当前高度 */
    public void lockContentHeight() {
        if (contentView == null || contentView.getLayoutParams() == null) {
            return;
        }
        ViewGroup.LayoutParams params = contentView.getLayoutParams();
        // Saving only on the first lock matters: a second lock before the unlock would otherwise
        // save the already pinned height.
        if (!locked) {
            savedHeight = params.height;
            savedWeight = params instanceof LinearLayout.LayoutParams ? ((LinearLayout.LayoutParams) params).weight : 0f;
            locked = true;
        }
        // Weight is set to 0 as well, because a positive weight in a LinearLayout would stretch
        // the view past the pinned height.
        params.height = contentView.getHeight();
        if (params instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) params).weight = 0f;
        }
        contentView.setLayoutParams(params);
    }

    /** 键盘或面板就位后恢复内容区自适应高度 */
    public void unlockContentHeightDelayed() {
        if (contentView == null || contentView.getLayoutParams() == null) {
            return;
        }
        editText.postDelayed(() -> {
            // Two quick taps post two runnables. The flag lets only the first one restore; the
            // second returns.
            if (!locked) {
                return;
            }
            locked = false;
            ViewGroup.LayoutParams params = contentView.getLayoutParams();
            params.height = savedHeight;
            if (params instanceof LinearLayout.LayoutParams) {
                ((LinearLayout.LayoutParams) params).weight = savedWeight;
            }
            contentView.setLayoutParams(params);
        }, 200L);
    }
}
