/*
 * Holds a record that ties a user to a course and a course order by id, with each id paired with a
 * snapshot object. It also carries a first-chapter snapshot, a record-course snapshot and a
 * textual item number. It is a Serializable bean whose public fields are exposed through getters
 * and setters that store and return values unchanged.
 */
package com.mirotro.secret.commonlibs.dao.model.resp.study;

import com.mirotro.secret.commonlibs.dao.db.entity.recordcourse.RecordCourseModel;
import com.mirotro.secret.commonlibs.dao.model.resp.course.CourseChapterModel;
import com.mirotro.secret.commonlibs.dao.model.resp.course.CourseModel;
import com.mirotro.secret.commonlibs.dao.model.resp.course.CourseOrderModel;
import com.mirotro.secret.commonlibs.dao.model.resp.user.UserModel;

import java.io.Serializable;

/**
 * Serializing it also writes every non-null snapshot it references, so each of those five classes
 * must be serializable for writeObject to succeed.
 */
public class StudyOwnerModel implements Serializable {
    public long _versionTimestamp;

    /**
     * These ids are longs, unlike StudyCollectionModel's int courseId. Casting this value into
     * that field drops the high 32 bits.
     */
    public long courseId;
    /**
     * Held as a String, so numeric use needs parsing. Integer.parseInt throws
     * NumberFormatException on null or non-numeric input.
     */
    public String courseItemNum;
    /**
     * Each id and its snapshot are set independently. As a result, courseOrderId can disagree with
     * courseOrderSnapshot, and the same goes for courseId and userId with their snapshots.
     */
    public long courseOrderId;
    public CourseOrderModel courseOrderSnapshot;
    public CourseModel courseSnapshot;
    public String creationTime;
    public CourseChapterModel firstCourseItemSnapshot;
    public long id;
    /**
     * Its type comes from the db entity package rather than the response model package used by the
     * other snapshots.
     */
    public RecordCourseModel recordCourseSnapshot;
    public long userId;
    public UserModel userSnapshot;

    public long get_versionTimestamp() {
        return _versionTimestamp;
    }

    public void set_versionTimestamp(long _versionTimestamp) {
        this._versionTimestamp = _versionTimestamp;
    }

    public long getCourseId() {
        return courseId;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public String getCourseItemNum() {
        return courseItemNum;
    }

    public void setCourseItemNum(String courseItemNum) {
        this.courseItemNum = courseItemNum;
    }

    public long getCourseOrderId() {
        return courseOrderId;
    }

    public void setCourseOrderId(long courseOrderId) {
        this.courseOrderId = courseOrderId;
    }

    public CourseOrderModel getCourseOrderSnapshot() {
        return courseOrderSnapshot;
    }

    public void setCourseOrderSnapshot(CourseOrderModel courseOrderSnapshot) {
        this.courseOrderSnapshot = courseOrderSnapshot;
    }

    public CourseModel getCourseSnapshot() {
        return courseSnapshot;
    }

    public void setCourseSnapshot(CourseModel courseSnapshot) {
        this.courseSnapshot = courseSnapshot;
    }

    public String getCreationTime() {
        return creationTime;
    }

    public void setCreationTime(String creationTime) {
        this.creationTime = creationTime;
    }

    public CourseChapterModel getFirstCourseItemSnapshot() {
        return firstCourseItemSnapshot;
    }

    public void setFirstCourseItemSnapshot(CourseChapterModel firstCourseItemSnapshot) {
        this.firstCourseItemSnapshot = firstCourseItemSnapshot;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public RecordCourseModel getRecordCourseSnapshot() {
        return recordCourseSnapshot;
    }

    public void setRecordCourseSnapshot(RecordCourseModel recordCourseSnapshot) {
        this.recordCourseSnapshot = recordCourseSnapshot;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public UserModel getUserSnapshot() {
        return userSnapshot;
    }

    public void setUserSnapshot(UserModel userSnapshot) {
        this.userSnapshot = userSnapshot;
    }
}
