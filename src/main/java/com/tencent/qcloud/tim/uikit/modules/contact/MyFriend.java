/*
 * Mutable holder pairing an IM identifier with a blacklist flag.
 */
package com.tencent.qcloud.tim.uikit.modules.contact;

public class MyFriend {
    public String identifier;
    /**
     * Starts as true, so a new instance counts as blacklisted until setInBlackList(false) is
     * called.
     */
    public boolean isInBlackList = true;

    public MyFriend(String identifier) {
        this.identifier = identifier;
    }

    public String getIdentifier() {
        return identifier;
    }

    public boolean isInBlackList() {
        return isInBlackList;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setInBlackList(boolean inBlackList) {
        isInBlackList = inBlackList;
    }
}
