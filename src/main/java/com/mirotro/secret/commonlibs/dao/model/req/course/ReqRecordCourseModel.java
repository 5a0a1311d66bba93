/*
 * Carries a list of course ids together with a status string that every constructor presets to
 * "Show".
 */
package com.mirotro.secret.commonlibs.dao.model.req.course;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ReqRecordCourseModel implements Serializable {
    public List<Long> courseIds;
    public String status;

    /**
     * The list is stored by reference, so a null list, or one the caller keeps modifying, passes
     * straight through.
     */
    public ReqRecordCourseModel(List<Long> courseIds) {
        this.courseIds = courseIds;
        this.status = "Show";
    }

    public List<Long> getCourseIds() {
        return courseIds;
    }

    public String getStatus() {
        return status;
    }

    public void setCourseIds(List<Long> courseIds) {
        this.courseIds = courseIds;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Wraps a single id in a new ArrayList: new ReqRecordCourseModel(7L) yields courseIds [7], a
     * list that can still be appended to.
     */
    public ReqRecordCourseModel(long courseId) {
        this.courseIds = new ArrayList<>();
        this.courseIds.add(courseId);
        this.status = "Show";
    }

    /**
     * Leaves courseIds null until setCourseIds is called.
     */
    public ReqRecordCourseModel(){
        this.status = "Show";
    }
}
