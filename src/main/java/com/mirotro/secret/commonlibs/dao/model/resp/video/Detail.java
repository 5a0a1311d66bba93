/*
 * Serializable holder for a course's item list, together with where playback last stopped: the id
 * of the last played item and a position value. The fields are public and also have getters and
 * setters, so either path reads and writes the same state.
 */
package com.mirotro.secret.commonlibs.dao.model.resp.video;

import java.io.Serializable;
import java.util.List;

public class Detail implements Serializable {

    public long lastPlayCourseItemId;
    public long lastPlayCoursePosition;
    public List<DetailModel> courseItemList;

    public List<DetailModel> getCourseItemList() {
        return courseItemList;
    }

    public long getLastPlayCourseItemId() {
        return lastPlayCourseItemId;
    }

    public long getLastPlayCoursePosition() {
        return lastPlayCoursePosition;
    }

    public void setCourseItemList(List<DetailModel> courseItemList) {
        this.courseItemList = courseItemList;
    }

    public void setLastPlayCourseItemId(long lastPlayCourseItemId) {
        this.lastPlayCourseItemId = lastPlayCourseItemId;
    }

    public void setLastPlayCoursePosition(long lastPlayCoursePosition) {
        this.lastPlayCoursePosition = lastPlayCoursePosition;
    }

}
