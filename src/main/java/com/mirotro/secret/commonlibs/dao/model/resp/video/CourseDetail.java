/*
 * Serializable record of one course entry, holding its id, a playback position in seconds and a
 * status string, reachable both as public fields and through matching getters and setters.
 */
package com.mirotro.secret.commonlibs.dao.model.resp.video;

import java.io.Serializable;

public class CourseDetail implements Serializable {

    public long id;
    public long lastPlaySeconds;
    public String status;

    public long getId() {
        return id;
    }

    public long getLastPlaySeconds() {
        return lastPlaySeconds;
    }

    public String getStatus() {
        return status;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLastPlaySeconds(long lastPlaySeconds) {
        this.lastPlaySeconds = lastPlaySeconds;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
