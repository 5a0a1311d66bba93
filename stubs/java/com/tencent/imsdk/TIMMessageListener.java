// Stand-in for the Tencent IM SDK v4 (com.tencent.imsdk.TIMMessageListener): told of messages that reach
// the logged-in user.
package com.tencent.imsdk;

import java.util.List;

public interface TIMMessageListener {
    /** Returning true stops the listeners added after this one from being told. */
    boolean onNewMessages(List<TIMMessage> msgs);
}
