/*
 * Per-course progress holder: a list of chapters, the id of the last played chapter and a last
 * record time, with two linear lookups by chapter id.
 */
package com.mirotro.secret.commonlibs.dao.db.entity.recordcourse;

import java.util.List;

public class RecordCourseDetailModel {
    public List<RecordCourseChapterModel> courseItemList;
    public long lastRecordTime;
    public long lastPlayCourseItemId;

    /**
     * Returns the index of the first chapter whose id matches, or -1 if none does; for chapter ids
     * [5, 9], id 9 gives 1 and id 7 gives -1. A null list throws NullPointerException, so the list
     * must be set first.
     */
    public int getCourseItemById(long courseItemId) {
        if (getCourseItemList().size() > 0) {
            for (int i = 0; i < getCourseItemList().size(); i++) {
                if (courseItemId == getCourseItemList().get(i).getId()) {
                    return i;
                }
            }
        }
        return -1;
    }

    public List<RecordCourseChapterModel> getCourseItemList() {
        return this.courseItemList;
    }

    public long getLastPlayCourseItemId() {
        return this.lastPlayCourseItemId;
    }

    public long getLastRecordTime() {
        return this.lastRecordTime;
    }

    /**
     * Scans for the chapter matching lastPlayCourseItemId and returns the first hit, or null if
     * there is none.
     */
    public RecordCourseChapterModel lastPlayCourseChapter() {
        for (RecordCourseChapterModel model : this.courseItemList) {
            if (this.lastPlayCourseItemId == model.getId()) {
                return model;
            }
        }
        return null;
    }

    public void setCourseItemList(List<RecordCourseChapterModel> list) {
        this.courseItemList = list;
    }

    public void setLastPlayCourseItemId(long lastPlayCourseItemId) {
        this.lastPlayCourseItemId = lastPlayCourseItemId;
    }

    public void setLastRecordTime(long lastRecordTime) {
        this.lastRecordTime = lastRecordTime;
    }
}
