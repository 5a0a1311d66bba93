/*
 * Hides the soft keyboard and clears focus from the given input fields when a touch on the view
 * moves vertically more than 30 pixels from where it went down. The Y position is recorded on
 * ACTION_DOWN and compared on each MOVE and UP event. onTouch returns false in every case, so the
 * view's own touch handling still runs.
 */
package app.listener;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.EmptyUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.KeyboardUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 触摸区域监听，抬起或移动时纵向偏移超过 30 则收起键盘并清除输入框焦点
 */
public class KeyboardDismissTouchListener implements View.OnTouchListener {

    public Activity activity;
    // 关联的 EditText 列表
    public List<EditText> editTexts;
    // 按下时的纵坐标
    public float startY;

    /**
     * A call with no EditText leaves the list empty; the keyboard is still hidden on a long drag,
     * and only the focus clearing is skipped.
     */
    public KeyboardDismissTouchListener(Activity activity, EditText... editText) {
        this.activity = activity;
        this.editTexts = new ArrayList<>();

        if (EmptyUtils.isNotEmpty(editText)) {
            this.editTexts.addAll(Arrays.asList(editText));
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_MOVE:
                // Example: down at y 100, a move to 125 changes nothing, while a move to 131
                // (distance 31) hides the keyboard.
                if (Math.abs(event.getY() - startY) > 30) {
                    KeyboardUtils.hideSoftInput(activity);
                    if (EmptyUtils.isNotEmpty(editTexts)) {
                        for (EditText editText : editTexts) {
                            editText.clearFocus();
                        }
                    }
                }
                v.performClick();
                break;
        }

        return false;
    }
}
