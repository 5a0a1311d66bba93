// Stand-in for the Tencent IM SDK v4 (com.tencent.imsdk.ext.group.TIMGroupSelfInfo): the logged-in user's
// membership in a group, with its receive option.
package com.tencent.imsdk.ext.group;

import com.tencent.imsdk.TIMGroupMemberInfo;
import com.tencent.imsdk.TIMGroupReceiveMessageOpt;

public class TIMGroupSelfInfo extends TIMGroupMemberInfo {
    private TIMGroupReceiveMessageOpt recvOpt = TIMGroupReceiveMessageOpt.ReceiveAndNotify;

    public TIMGroupSelfInfo(String user) {
        super(user);
    }

    public TIMGroupSelfInfo(TIMGroupMemberInfo info) {
        super(info.getUser());
        setJoinTime(info.getJoinTime());
        setRole(info.getRole());
        setNameCard(info.getNameCard());
        setMsgFlag(info.getMsgFlag());
        setRecvOpt(info.getMsgFlag());
    }

    public TIMGroupReceiveMessageOpt getRecvOpt() {
        return recvOpt;
    }

    void setRecvOpt(long value) {
        for (TIMGroupReceiveMessageOpt o : TIMGroupReceiveMessageOpt.values()) {
            if (o.getValue() == value) {
                recvOpt = o;
            }
        }
    }
}
