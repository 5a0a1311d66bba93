// Stand-in for Meizu push SDK UnRegisterStatus: the result of an unregistration.
package com.meizu.cloud.pushsdk.platform.message;

public class UnRegisterStatus {

    private final boolean unRegisterSuccess;

    public UnRegisterStatus(boolean unRegisterSuccess) {
        this.unRegisterSuccess = unRegisterSuccess;
    }

    public boolean isUnRegisterSuccess() {
        return unRegisterSuccess;
    }
}
