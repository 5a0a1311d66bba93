/*
 * Names a course id and a course item id for a play request. The empty constructor leaves both at
 * 0 unless they are set afterwards, while the two-argument form fills both.
 */
package com.mirotro.secret.commonlibs.dao.model.req.course;

import java.io.Serializable;

public class ReqCoursePlayParams implements Serializable {
    public long courseId;
    public long courseItemId;

    public ReqCoursePlayParams() {
    }

    public ReqCoursePlayParams(long courseId, long courseItemId) {
        this.courseId = courseId;
        this.courseItemId = courseItemId;
    }

    public long getCourseId() {
        return courseId;
    }

    public long getCourseItemId() {
        return courseItemId;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public void setCourseItemId(long courseItemId) {
        this.courseItemId = courseItemId;
    }
}
