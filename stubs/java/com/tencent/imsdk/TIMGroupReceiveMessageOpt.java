// Stand-in for the Tencent IM SDK v4 (com.tencent.imsdk.TIMGroupReceiveMessageOpt): how a member receives
// the group's messages.
package com.tencent.imsdk;

public enum TIMGroupReceiveMessageOpt {
    ReceiveAndNotify(0), NotReceive(1), ReceiveNotNotify(2);

    private final long value;

    TIMGroupReceiveMessageOpt(long value) {
        this.value = value;
    }

    public long getValue() {
        return value;
    }
}
