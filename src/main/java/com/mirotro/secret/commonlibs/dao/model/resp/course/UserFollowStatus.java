/*
 * Wraps a single follow-status string, which is not interpreted here and stays null until set.
 */
package com.mirotro.secret.commonlibs.dao.model.resp.course;

import java.io.Serializable;

public class UserFollowStatus implements Serializable {

    public String followStatus;

    public String getFollowStatus() {
        return followStatus;
    }

    public void setFollowStatus(String followStatus) {
        this.followStatus = followStatus;
    }
}
