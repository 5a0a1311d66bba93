// Stand-in for the Tencent IM SDK v4 (com.tencent.imsdk.friendship.TIMFriend): an entry of a relation
// list (here: the blacklist) with the other user's profile.
package com.tencent.imsdk.friendship;

import com.tencent.imsdk.TIMUserProfile;

import java.io.Serializable;

public class TIMFriend implements Serializable {
    private String identifier = "";
    private long addTime;
    private TIMUserProfile timUserProfile;

    public TIMFriend() {
    }

    /** Stand-in only: built by the in-process IM store. */
    public TIMFriend(String identifier, long addTime, TIMUserProfile profile) {
        this.identifier = identifier;
        this.addTime = addTime;
        this.timUserProfile = profile;
    }

    public String getIdentifier() {
        return identifier;
    }

    /** Seconds since the epoch. */
    public long getAddTime() {
        return addTime;
    }

    public TIMUserProfile getTimUserProfile() {
        return timUserProfile;
    }
}
