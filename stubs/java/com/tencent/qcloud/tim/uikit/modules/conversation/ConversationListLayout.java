// Stand-in for TUIKit 4.x (com.tencent.qcloud.tim.uikit.modules.conversation.ConversationListLayout): the
// conversation list view, with its row click, long-click and menu (top / delete) listeners and its
// display switches.
package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

public class ConversationListLayout extends RecyclerView {

    public interface OnItemClickListener {
        void onItemClick(View view, int position, ConversationInfo conversationInfo);
    }

    public interface OnItemLongClickListener {
        void OnItemLongClick(View view, int position, ConversationInfo conversationInfo);
    }

    /** The row menu, opened by a long click. */
    public interface OnItemMenuClickListener {
        void onDelete(View view, int position, ConversationInfo conversationInfo);

        void onTop(View view, int position, ConversationInfo conversationInfo);
    }

    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;
    private OnItemMenuClickListener mOnItemMenuClickListener;
    private boolean mItemRoundIcon;
    private boolean mItemUnreadDotDisabled;

    public ConversationListLayout(Context context) {
        this(context, null);
    }

    public ConversationListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public OnItemClickListener getOnItemClickListener() {
        return mOnItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        mOnItemLongClickListener = listener;
    }

    public OnItemLongClickListener getOnItemLongClickListener() {
        return mOnItemLongClickListener;
    }

    public void setOnItemMenuClickListener(OnItemMenuClickListener listener) {
        mOnItemMenuClickListener = listener;
    }

    public OnItemMenuClickListener getOnItemMenuClickListener() {
        return mOnItemMenuClickListener;
    }

    /** Round row icons. */
    public void enableItemRoundIcon(boolean enable) {
        mItemRoundIcon = enable;
        refresh();
    }

    public boolean isItemRoundIcon() {
        return mItemRoundIcon;
    }

    /** Hides the unread count of the rows. */
    public void disableItemUnreadDot(boolean disable) {
        mItemUnreadDotDisabled = disable;
        refresh();
    }

    public boolean isItemUnreadDotDisabled() {
        return mItemUnreadDotDisabled;
    }

    private void refresh() {
        if (getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
        }
    }
}
