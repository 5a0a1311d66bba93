// Stand-in for TUIKit 4.x (com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout), in the app's
// modified form, built in code: a "+" key, a text box and a send button; "+" opens the panel of added
// actions (InputMoreActionUnit). The stand-in offers no photo, video or file actions of its own, so the
// disable switches only record the choice. mKechengDisable (app field) hides the "kecheng" (course)
// action. setOnAnyTouchListener is told of every touch on the input.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.input;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.modules.chat.layout.inputmore.InputMoreActionUnit;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

import java.util.ArrayList;
import java.util.List;

public class InputLayout extends LinearLayout {
    public static final String ACTION_KECHENG = "kecheng";

    /** When true the "kecheng" action is left out of the more panel. */
    public boolean mKechengDisable;

    public interface MessageHandler {
        void sendMessage(MessageInfo msg);
    }

    public interface OnAnyTouchListener {
        void onTouch();
    }

    private final EditText mTextInput;
    private final Button mSendButton;
    private final TextView mMoreButton;
    private final LinearLayout mMorePanel;
    private final List<InputMoreActionUnit> mActions = new ArrayList<>();
    private boolean mVideoRecordDisable;
    private boolean mSendFileDisable;
    private MessageHandler mMessageHandler;
    private OnAnyTouchListener mOnAnyTouchListener;

    public InputLayout(Context context) {
        this(context, null);
    }

    /**
     * In this stub the input row holds only the "+" key, the text box and the send button; the
     * TUIKit input bar also has a voice input switch and an emoji button, which are absent here.
     */
    public InputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.parseColor("#FFF6F6F6"));
        int pad = dp(6);

        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(pad, pad, pad, pad);
        mMoreButton = new TextView(context);
        mMoreButton.setText("+");
        mMoreButton.setTextSize(24);
        mMoreButton.setGravity(Gravity.CENTER);
        mMoreButton.setOnClickListener(v -> toggleMorePanel());
        row.addView(mMoreButton, new LayoutParams(dp(40), dp(40)));
        mTextInput = new EditText(context);
        mTextInput.setMaxLines(4);
        row.addView(mTextInput, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        mSendButton = new Button(context);
        mSendButton.setText("发送");
        mSendButton.setOnClickListener(v -> sendText());
        row.addView(mSendButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mMorePanel = new LinearLayout(context);
        mMorePanel.setOrientation(HORIZONTAL);
        mMorePanel.setPadding(pad, pad, pad, pad);
        mMorePanel.setVisibility(GONE);
        addView(mMorePanel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setMessageHandler(MessageHandler handler) {
        mMessageHandler = handler;
    }

    public void setOnAnyTouchListener(OnAnyTouchListener listener) {
        mOnAnyTouchListener = listener;
    }

    public EditText getInputText() {
        return mTextInput;
    }

    public void disableVideoRecordAction(boolean disable) {
        mVideoRecordDisable = disable;
    }

    public void disableSendFileAction(boolean disable) {
        mSendFileDisable = disable;
    }

    public boolean isVideoRecordDisabled() {
        return mVideoRecordDisable;
    }

    public boolean isSendFileDisabled() {
        return mSendFileDisable;
    }

    public void addAction(InputMoreActionUnit action) {
        mActions.add(action);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && mOnAnyTouchListener != null) {
            mOnAnyTouchListener.onTouch();
        }
        return super.dispatchTouchEvent(ev);
    }

    private void sendText() {
        String text = mTextInput.getText().toString();
        if (text.trim().isEmpty() || mMessageHandler == null) {
            return;
        }
        mMessageHandler.sendMessage(MessageInfoUtil.buildTextMessage(text));
        mTextInput.setText("");
    }

    private void toggleMorePanel() {
        if (mMorePanel.getVisibility() == VISIBLE) {
            mMorePanel.setVisibility(GONE);
            return;
        }
        mMorePanel.removeAllViews();
        for (final InputMoreActionUnit unit : mActions) {
            if (mKechengDisable && ACTION_KECHENG.equals(unit.getAction())) {
                continue;
            }
            LinearLayout cell = new LinearLayout(getContext());
            cell.setOrientation(VERTICAL);
            cell.setGravity(Gravity.CENTER_HORIZONTAL);
            cell.setPadding(dp(8), dp(8), dp(8), dp(8));
            ImageView icon = new ImageView(getContext());
            if (unit.getIconResId() != 0) {
                icon.setImageResource(unit.getIconResId());
            }
            cell.addView(icon, new LayoutParams(dp(48), dp(48)));
            TextView title = new TextView(getContext());
            if (unit.getTitleId() != 0) {
                title.setText(unit.getTitleId());
            }
            title.setGravity(Gravity.CENTER);
            cell.addView(title);
            cell.setOnClickListener(v -> {
                mMorePanel.setVisibility(GONE);
                if (unit.getOnClickListener() != null) {
                    unit.getOnClickListener().onClick(v);
                }
            });
            mMorePanel.addView(cell);
        }
        mMorePanel.setVisibility(VISIBLE);
    }

    private int dp(int v) {
        return Math.round(v * getResources().getDisplayMetrics().density);
    }
}
