// Stand-in for TUIKit 4.x (com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayoutUI): the
// message list view and the look of its rows (default avatar and its corner radius, text colours of
// the own and the other side's bubbles, the app's drawer for custom messages).
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.IOnCustomMessageDrawListener;

public class MessageLayoutUI extends RecyclerView {
    protected MessageListAdapter mAdapter;
    private int mAvatarResId;
    private int mAvatarRadius;
    private int mRightChatContentFontColor = Color.WHITE;
    private int mLeftChatContentFontColor = Color.BLACK;
    private IOnCustomMessageDrawListener mOnCustomMessageDrawListener;

    public MessageLayoutUI(Context context) {
        this(context, null);
    }

    public MessageLayoutUI(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
    }

    public void setAdapter(MessageListAdapter adapter) {
        super.setAdapter(adapter);
        mAdapter = adapter;
        if (adapter != null) {
            adapter.setMessageLayout(this);
        }
    }

    /** The default avatar image of the rows. */
    public void setAvatar(int resId) {
        mAvatarResId = resId;
    }

    public int getAvatar() {
        return mAvatarResId;
    }

    /** Corner radius of the avatars, in dp. */
    public void setAvatarRadius(int radius) {
        mAvatarRadius = radius;
    }

    public int getAvatarRadius() {
        return mAvatarRadius;
    }

    public void setRightChatContentFontColor(int color) {
        mRightChatContentFontColor = color;
    }

    public int getRightChatContentFontColor() {
        return mRightChatContentFontColor;
    }

    public void setLeftChatContentFontColor(int color) {
        mLeftChatContentFontColor = color;
    }

    public int getLeftChatContentFontColor() {
        return mLeftChatContentFontColor;
    }

    public void setOnCustomMessageDrawListener(IOnCustomMessageDrawListener listener) {
        mOnCustomMessageDrawListener = listener;
    }

    public IOnCustomMessageDrawListener getOnCustomMessageDrawListener() {
        return mOnCustomMessageDrawListener;
    }
}
