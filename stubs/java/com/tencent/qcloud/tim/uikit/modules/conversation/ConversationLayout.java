// Stand-in for TUIKit 4.x (com.tencent.qcloud.tim.uikit.modules.conversation.ConversationLayout), in the app's
// modified form: a title bar over the conversation list, showing the logged-in user's conversations of
// one kind (initDefault(type): TYPE_PRIVATE = C2C only, TYPE_GROUP = groups only, else all), kept up to
// date by ConversationManagerKit while attached.
package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

import java.util.ArrayList;
import java.util.List;

public class ConversationLayout extends LinearLayout {
    public static final int TYPE_ALL = 0;
    public static final int TYPE_PRIVATE = 1;
    public static final int TYPE_GROUP = 2;

    public ConversationListAdapter mAdapter;
    private final TitleBarLayout mTitleBar;
    private final ConversationListLayout mConversationList;
    private int mType = TYPE_ALL;
    private final ConversationManagerKit.OnConversationChangedListener mChangeListener = this::refresh;

    public ConversationLayout(Context context) {
        this(context, null);
    }

    public ConversationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTitleBar = new TitleBarLayout(context);
        mTitleBar.getMiddleTitle().setText("会话");
        addView(mTitleBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mConversationList = new ConversationListLayout(context);
        addView(mConversationList, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    /** Shows the conversations of the given kind and follows their changes. */
    public void initDefault(int type) {
        mType = type;
        mAdapter = new ConversationListAdapter();
        mConversationList.setAdapter(mAdapter);
        ConversationManagerKit.getInstance().addChangeListener(mChangeListener);
        ConversationManagerKit.getInstance().loadConversation(null);
    }

    private void refresh() {
        if (mAdapter == null) {
            return;
        }
        List<ConversationInfo> rows = new ArrayList<>();
        for (ConversationInfo info : ConversationManagerKit.getInstance().getConversations()) {
            if (mType == TYPE_ALL || (mType == TYPE_PRIVATE && !info.isGroup()) || (mType == TYPE_GROUP && info.isGroup())) {
                rows.add(info);
            }
        }
        mAdapter.setDataSource(rows);
    }

    /** Takes the adapter off the list view. */
    public void unAttachAdapter() {
        mConversationList.setAdapter(null);
    }

    /** Stops following conversation changes. */
    public void unAttachChangeListener() {
        ConversationManagerKit.getInstance().removeChangeListener(mChangeListener);
    }

    public ConversationListLayout getConversationList() {
        return mConversationList;
    }

    public TitleBarLayout getTitleBar() {
        return mTitleBar;
    }

    public void deleteConversation(int position, ConversationInfo conversation) {
        ConversationManagerKit.getInstance().deleteConversation(position, conversation);
    }

    public void setConversationTop(int position, ConversationInfo conversation) {
        ConversationManagerKit.getInstance().setConversationTop(position, conversation);
    }
}
