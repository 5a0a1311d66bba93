/*
 * Holds a record that ties a user id to a course id, an associated business id and type, and a
 * course snapshot. It adds a dictionary string and a text field for the business type. All of
 * these are public fields of a Serializable bean whose accessors store and return values
 * unchanged.
 */
package com.mirotro.secret.commonlibs.dao.model.resp.study;

import com.mirotro.secret.commonlibs.dao.model.resp.course.CourseModel;

import java.io.Serializable;

public class StudyCollectionModel implements Serializable {
    public int associatedBizId;
    public String associatedBizType;
    /**
     * Set independently of courseSnapshot, and nothing in this class ties the two together.
     */
    public int courseId;
    public CourseModel courseSnapshot;
    public String creationTime;
    /**
     * The id is a String, while userId is a long and courseId an int. Comparing two of these ids
     * therefore needs equals, because == on strings checks identity.
     */
    public String id;
    public long userId;
    public String _associatedBizTypeDict;
    public String vAssociatedBizTypeText;

    public int getAssociatedBizId() {
        return associatedBizId;
    }

    public void setAssociatedBizId(int associatedBizId) {
        this.associatedBizId = associatedBizId;
    }

    public String getAssociatedBizType() {
        return associatedBizType;
    }

    public void setAssociatedBizType(String associatedBizType) {
        this.associatedBizType = associatedBizType;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String get_associatedBizTypeDict() {
        return _associatedBizTypeDict;
    }

    public void set_associatedBizTypeDict(String _associatedBizTypeDict) {
        this._associatedBizTypeDict = _associatedBizTypeDict;
    }

    /**
     * Only this lowercase-v accessor pair exists here, whereas ResPostingsModel offers both
     * spellings for its v-prefixed text fields.
     */
    public String getvAssociatedBizTypeText() {
        return vAssociatedBizTypeText;
    }

    public void setvAssociatedBizTypeText(String vAssociatedBizTypeText) {
        this.vAssociatedBizTypeText = vAssociatedBizTypeText;
    }
}
