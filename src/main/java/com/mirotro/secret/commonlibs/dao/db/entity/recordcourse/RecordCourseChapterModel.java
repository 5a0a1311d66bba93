/*
 * A plain Serializable bean for one lesson of a study record, with public fields, matching
 * accessors and no checks on values. complete is kept apart from the playback position, so it does
 * not depend on lastPlaySeconds.
 */
package com.mirotro.secret.commonlibs.dao.db.entity.recordcourse;

import java.io.Serializable;

/**
 * 类描述: 学习记录中的一个课节: 上次播放到的秒数, 是否学完
 */
public class RecordCourseChapterModel implements Serializable {
    public long id;
    public String title;
    /**
     * A position in seconds; 0 also stands for never played, since a long field starts at 0.
     */
    public long lastPlaySeconds;
    public boolean complete;

    public boolean isComplete() {
        return complete;
    }

    public long getId() {
        return id;
    }

    public long getLastPlaySeconds() {
        return lastPlaySeconds;
    }

    public String getTitle() {
        return title;
    }

    public void setComplete(boolean complete) {
        this.complete = complete;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLastPlaySeconds(long lastPlaySeconds) {
        this.lastPlaySeconds = lastPlaySeconds;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
