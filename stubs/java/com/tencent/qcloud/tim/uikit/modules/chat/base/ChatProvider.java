// Stand-in for TUIKit 4.x (com.tencent.qcloud.tim.uikit.modules.chat.base.ChatProvider): the rows of the
// open chat, oldest first, and the list adapter that shows them.
package com.tencent.qcloud.tim.uikit.modules.chat.base;

import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageListAdapter;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.ArrayList;
import java.util.List;

public class ChatProvider {
    private final List<MessageInfo> mDataSource = new ArrayList<>();
    private MessageListAdapter mAdapter;

    public List<MessageInfo> getDataSource() {
        return mDataSource;
    }

    public void setAdapter(MessageListAdapter adapter) {
        mAdapter = adapter;
        if (adapter != null) {
            adapter.setDataSource(this);
        }
    }

    public boolean addMessageInfo(MessageInfo info) {
        if (info == null || indexOf(info) >= 0) {
            return false;
        }
        mDataSource.add(info);
        if (mAdapter != null) {
            mAdapter.onDataChanged(MessageListAdapter.DATA_CHANGE_TYPE_ADD, mDataSource.size() - 1);
        }
        return true;
    }

    /** Older rows go in front (a loaded page), newer ones at the end. */
    public void addMessageList(List<MessageInfo> infos, boolean front) {
        List<MessageInfo> fresh = new ArrayList<>();
        for (MessageInfo info : infos) {
            if (indexOf(info) < 0) {
                fresh.add(info);
            }
        }
        if (front) {
            mDataSource.addAll(0, fresh);
        } else {
            mDataSource.addAll(fresh);
        }
        if (mAdapter != null) {
            mAdapter.onDataChanged(front ? MessageListAdapter.DATA_CHANGE_TYPE_LOAD : MessageListAdapter.DATA_CHANGE_TYPE_ADD,
                    fresh.size());
        }
    }

    public boolean updateMessageInfo(MessageInfo info) {
        int i = indexOf(info);
        if (i < 0) {
            return false;
        }
        mDataSource.set(i, info);
        if (mAdapter != null) {
            mAdapter.onDataChanged(MessageListAdapter.DATA_CHANGE_TYPE_UPDATE, i);
        }
        return true;
    }

    public boolean deleteMessageInfo(MessageInfo info) {
        int i = indexOf(info);
        if (i < 0) {
            return false;
        }
        mDataSource.remove(i);
        if (mAdapter != null) {
            mAdapter.onDataChanged(MessageListAdapter.DATA_CHANGE_TYPE_DELETE, i);
        }
        return true;
    }

    /** The row of the same object, or of the same IM message. */
    private int indexOf(MessageInfo info) {
        for (int i = 0; i < mDataSource.size(); i++) {
            MessageInfo m = mDataSource.get(i);
            if (m == info || (m.getTIMMessage() != null && m.getTIMMessage() == info.getTIMMessage())
                    || m.getId().equals(info.getId())) {
                return i;
            }
        }
        return -1;
    }
}
