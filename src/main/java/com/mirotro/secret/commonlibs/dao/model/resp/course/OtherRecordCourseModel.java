/*
 * Pairs a course with a record detail for one user, and extends ReqDataBaseModel so it fits
 * wherever that base type is expected. It carries a String id, user and course ids, a CourseModel
 * snapshot, a RecordCourseDetailModel and a needSync flag, each with a plain getter and setter.
 */
package com.mirotro.secret.commonlibs.dao.model.resp.course;

import com.mirotro.secret.commonlibs.dao.db.entity.recordcourse.RecordCourseDetailModel;
import com.mirotro.secret.commonlibs.dao.model.base.ReqDataBaseModel;

public class OtherRecordCourseModel extends ReqDataBaseModel {
    /**
     * A String, unlike the long ids used by the course models.
     */
    public String id;//OtherRecord Id
    public long userId;
    public long courseId;
    public CourseModel courseSnapshot;
    public RecordCourseDetailModel detail;
    /**
     * Defaults to false and is read through getNeedSync, not an is-prefixed getter.
     */
    public boolean needSync;

    public long getCourseId() {
        return courseId;
    }

    public CourseModel getCourseSnapshot() {
        return courseSnapshot;
    }

    public RecordCourseDetailModel getDetail() {
        return detail;
    }

    public String getId() {
        return id;
    }

    public boolean getNeedSync() {
        return needSync;
    }

    public long getUserId() {
        return userId;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public void setCourseSnapshot(CourseModel courseSnapshot) {
        this.courseSnapshot = courseSnapshot;
    }

    public void setDetail(RecordCourseDetailModel detail) {
        this.detail = detail;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNeedSync(boolean needSync) {
        this.needSync = needSync;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
