// Stand-in for the Tencent IM SDK v4 (com.tencent.imsdk.TIMGroupAddOpt): who may join a group: nobody,
// after the owner accepts a request, or anybody at once.
package com.tencent.imsdk;

public enum TIMGroupAddOpt {
    TIM_GROUP_ADD_FORBID(0), TIM_GROUP_ADD_AUTH(1), TIM_GROUP_ADD_ANY(2);

    private final long value;

    TIMGroupAddOpt(long value) {
        this.value = value;
    }

    public long getValue() {
        return value;
    }
}
