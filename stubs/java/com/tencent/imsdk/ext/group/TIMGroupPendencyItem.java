// Stand-in for the Tencent IM SDK v4 (com.tencent.imsdk.ext.group.TIMGroupPendencyItem): a request to join
// a group, as a snapshot from the in-process IM store; accept/refuse answer it there as the logged-in
// user (the group's owner or an admin).
package com.tencent.imsdk.ext.group;

import com.tencent.imsdk.ImCloudStore;
import com.tencent.imsdk.TIMCallBack;

import java.io.Serializable;

public class TIMGroupPendencyItem implements Serializable {
    private String groupId = "";
    private String fromUser = "";
    private String toUser = "";
    private long addTime;
    private String requestMsg = "";
    private String handledMsg = "";
    private TIMGroupPendencyHandledStatus handledStatus = TIMGroupPendencyHandledStatus.NOT_HANDLED;
    private TIMGroupPendencyOperationType operationType = TIMGroupPendencyOperationType.REFUSE;

    public TIMGroupPendencyItem() {
    }

    /** Stand-in only: built by the in-process IM store. */
    public TIMGroupPendencyItem(ImCloudStore.Pendency p) {
        groupId = p.groupId;
        fromUser = p.fromUser;
        toUser = p.toUser;
        addTime = p.addTime;
        requestMsg = p.requestMsg;
        handledMsg = p.handledMsg;
        handledStatus = p.handledStatus;
        operationType = p.operationType;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getFromUser() {
        return fromUser;
    }

    public String getToUser() {
        return toUser;
    }

    /** Seconds since the epoch. */
    public long getAddTime() {
        return addTime;
    }

    public String getRequestMsg() {
        return requestMsg;
    }

    public String getHandledMsg() {
        return handledMsg;
    }

    public void setHandledMsg(String handledMsg) {
        this.handledMsg = handledMsg;
    }

    public TIMGroupPendencyHandledStatus getHandledStatus() {
        return handledStatus;
    }

    public TIMGroupPendencyOperationType getOperationType() {
        return operationType;
    }

    /** Lets the applicant into the group. msg is the answer text kept with the request. */
    public void accept(String msg, TIMCallBack callBack) {
        handle(true, msg, callBack);
    }

    public void refuse(String msg, TIMCallBack callBack) {
        handle(false, msg, callBack);
    }

    private void handle(boolean accept, String msg, TIMCallBack callBack) {
        int code = ImCloudStore.handlePendency(groupId, fromUser, addTime, accept, msg);
        if (code != 0) {
            if (callBack != null) {
                ImCloudStore.post(() -> callBack.onError(code, code == ImCloudStore.ERR_SVR_GROUP_PERMISSION_DENY
                        ? "only the group owner or an admin may handle join requests"
                        : "join request not found or already handled"));
            }
            return;
        }
        handledStatus = TIMGroupPendencyHandledStatus.HANDLED_BY_SELF;
        operationType = accept ? TIMGroupPendencyOperationType.ACCEPT : TIMGroupPendencyOperationType.REFUSE;
        handledMsg = msg == null ? "" : msg;
        if (callBack != null) {
            ImCloudStore.post(callBack::onSuccess);
        }
    }
}
