// Stand-in for the Tencent IM SDK v4 (com.tencent.imsdk.TIMRefreshListener): told when the logged-in user's
// conversations changed other than by a new message (here: messages were marked read).
package com.tencent.imsdk;

import java.util.List;

public interface TIMRefreshListener {
    void onRefresh();

    void onRefreshConversation(List<TIMConversation> conversations);
}
