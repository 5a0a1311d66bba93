/*
 * Requests the courses of one user, optionally narrowed by a status string.
 */
package com.mirotro.secret.commonlibs.dao.model.req.course;

import java.io.Serializable;

public class ReqCourseByUserIdParams implements Serializable {
    public long userId;
    public String status;

    /**
     * This form leaves status null, which is its only difference from the two-argument form;
     * userId is stored as given, including 0.
     */
    public ReqCourseByUserIdParams(long userId){
        this.userId = userId;
    }

    public ReqCourseByUserIdParams(long userId, String status){
        this.userId = userId;
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    public long getUserId() {
        return userId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
