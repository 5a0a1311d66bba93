/*
 * Holds the values of a query about one user postings id: a lastTime string, a level string and a
 * notIn list of ids. All of them are set only through setters, with no parsing or checks.
 */
package com.mirotro.secret.commonlibs.dao.model.req.postings;

import java.io.Serializable;
import java.util.List;

public class ReqUserPostingsIDParam implements Serializable {
    public String lastTime;
    public String level;
    /**
     * notIn keeps the caller's list by reference and starts null, while userPostingsId starts at
     * 0.
     */
    public List<Long> notIn;
    public long userPostingsId;

    public String getLastTime() {
        return lastTime;
    }

    public String getLevel() {
        return level;
    }

    public List<Long> getNotIn() {
        return notIn;
    }

    public long getUserPostingsId() {
        return userPostingsId;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setNotIn(List<Long> notIn) {
        this.notIn = notIn;
    }

    public void setUserPostingsId(long userPostingsId) {
        this.userPostingsId = userPostingsId;
    }
}
