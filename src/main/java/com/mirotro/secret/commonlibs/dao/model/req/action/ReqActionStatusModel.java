/*
 * Carries a course id and a code string for an action-status request; the constructor used decides
 * which code is filled in.
 */
package com.mirotro.secret.commonlibs.dao.model.req.action;

import java.io.Serializable;

public class ReqActionStatusModel implements Serializable {
    public long courseId;
    public String no;

    /**
     * Passing a course id presets no to "C001".
     */
    public ReqActionStatusModel(long courseId) {
        this.courseId = courseId;
        this.no = "C001";
    }

    public long getCourseId() {
        return courseId;
    }

    public String getNo() {
        return no;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public void setNo(String no) {
        this.no = no;
    }

    /**
     * The no-argument form sets no to "VIP001" and leaves courseId at 0.
     */
    public ReqActionStatusModel(){
        this.no = "VIP001";
    }
}
