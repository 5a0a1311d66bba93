// Stand-in for TUIKit 4.x (com.tencent.qcloud.tim.uikit.modules.group.apply.GroupApplyInfo): a join request row
// with its state: 0 waiting, 1 accepted, -1 refused.
package com.tencent.qcloud.tim.uikit.modules.group.apply;

import com.tencent.imsdk.ext.group.TIMGroupPendencyHandledStatus;
import com.tencent.imsdk.ext.group.TIMGroupPendencyItem;
import com.tencent.imsdk.ext.group.TIMGroupPendencyOperationType;

import java.io.Serializable;

public class GroupApplyInfo implements Serializable {
    public static final int APPLIED = 0;
    public static final int ACCEPTED = 1;
    public static final int REFUSED = -1;

    private int status;
    private final TIMGroupPendencyItem pendencyItem;

    public GroupApplyInfo(TIMGroupPendencyItem pendency) {
        this.pendencyItem = pendency;
        if (pendency.getHandledStatus() == TIMGroupPendencyHandledStatus.NOT_HANDLED) {
            status = APPLIED;
        } else {
            status = pendency.getOperationType() == TIMGroupPendencyOperationType.ACCEPT ? ACCEPTED : REFUSED;
        }
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public TIMGroupPendencyItem getPendencyItem() {
        return pendencyItem;
    }
}
