/*
 * Serializable response model for one short video entry. It ties a video resource address and a
 * cover to a course, a course item, an uploader snapshot and a course item snapshot. Every field
 * is public and paired with a plain getter and setter, so callers can mix direct field access and
 * bean-style access on the same object.
 */
package com.mirotro.secret.commonlibs.dao.model.resp.video;

import com.mirotro.secret.commonlibs.dao.model.resp.user.UserModel;

import java.io.Serializable;

public class ShotVideoModel implements Serializable {

    public String sourceType;
    /**
     * courseItemId and courseId are separate keys, and id is this entry's own identifier; nothing
     * in this class links or checks the three against each other.
     */
    public long courseItemId;
    public long courseId;
    public String title;
    /**
     * These two flags are stored as strings rather than booleans, so callers compare the raw text;
     * the class does no parsing or validation.
     */
    public String vIsCollection;
    public String vIsActivityCourse;
    public CoverUrlModel coverUrl;
    public String resourceUrl;
    /**
     * Nested models are stored by reference exactly as given, so a null stays null and the getter
     * returns it unchanged.
     */
    public UserModel userSnapshot;
    public CourseItemSnapshot courseItemSnapshot;
    public long id;

    public long getCourseId() {
        return courseId;
    }

    public long getCourseItemId() {
        return courseItemId;
    }

    public CourseItemSnapshot getCourseItemSnapshot() {
        return courseItemSnapshot;
    }

    public CoverUrlModel getCoverUrl() {
        return coverUrl;
    }

    public long getId() {
        return id;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }

    public String getSourceType() {
        return sourceType;
    }

    public String getTitle() {
        return title;
    }

    public UserModel getUserSnapshot() {
        return userSnapshot;
    }

    public String getvIsActivityCourse() {
        return vIsActivityCourse;
    }

    public String getvIsCollection() {
        return vIsCollection;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public void setCourseItemId(long courseItemId) {
        this.courseItemId = courseItemId;
    }

    public void setCourseItemSnapshot(CourseItemSnapshot courseItemSnapshot) {
        this.courseItemSnapshot = courseItemSnapshot;
    }

    public void setCoverUrl(CoverUrlModel coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setResourceUrl(String resourceUrl) {
        this.resourceUrl = resourceUrl;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserSnapshot(UserModel userSnapshot) {
        this.userSnapshot = userSnapshot;
    }

    public void setvIsActivityCourse(String vIsActivityCourse) {
        this.vIsActivityCourse = vIsActivityCourse;
    }

    public void setvIsCollection(String vIsCollection) {
        this.vIsCollection = vIsCollection;
    }
}
