/*
 * Request body for saving playback state, built on ReqDataBaseModel: a course id, a course item id
 * and a CourseDetail. No constructor sets them, so both ids start at 0 and the detail at null
 * until the setters or fields are assigned.
 */
package com.mirotro.secret.commonlibs.dao.model.resp.course;

import com.mirotro.secret.commonlibs.dao.model.base.ReqDataBaseModel;
import com.mirotro.secret.commonlibs.dao.model.resp.video.CourseDetail;

public class ReqSaveCoursePlayStatus extends ReqDataBaseModel {
    public long courseId;
    public long courseItemId;
    public CourseDetail detail;

    public long getCourseId() {
        return courseId;
    }

    public long getCourseItemId() {
        return courseItemId;
    }

    public CourseDetail getDetail() {
        return detail;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public void setCourseItemId(long courseItemId) {
        this.courseItemId = courseItemId;
    }

    public void setDetail(CourseDetail detail) {
        this.detail = detail;
    }
}
