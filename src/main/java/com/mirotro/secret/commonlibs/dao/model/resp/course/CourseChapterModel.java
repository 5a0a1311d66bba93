/*
 * Describes one chapter of a course: id, title, parent course id, two play counters, a media
 * duration, two history flags, a drainage status string and a nested ResourcePlayUrl. The fields
 * are public with plain getters and setters. ResourcePlayUrl holds four independent string fields,
 * each named by a numeric suffix.
 */
package com.mirotro.secret.commonlibs.dao.model.resp.course;

import java.io.Serializable;

public class CourseChapterModel implements Serializable {
    public long id;
    public String title;
    /**
     * Because the boolean fields carry an "is" prefix, their getters are isHasHostory and
     * isLastPlay, and their setters drop the prefix (setHasHostory, setLastPlay).
     */
    public boolean isHasHostory;
    public boolean isLastPlay;
    /**
     * virtualPlayCount and playCount are separate counters, and nothing here derives one from the
     * other.
     */
    public long virtualPlayCount;
    /**
     * The duration is a raw long, and this class fixes no unit for it.
     */
    public long mediaDurationTime;
    public long courseId;
    public ResourcePlayUrl resourcePlayUrl;
    public String drainageStatus;
    public long playCount;

    public long getCourseId() {
        return courseId;
    }

    public String getDrainageStatus() {
        return drainageStatus;
    }

    public long getId() {
        return id;
    }

    public long getMediaDurationTime() {
        return mediaDurationTime;
    }

    public long getPlayCount() {
        return playCount;
    }

    public ResourcePlayUrl getResourcePlayUrl() {
        return resourcePlayUrl;
    }

    public String getTitle() {
        return title;
    }

    public long getVirtualPlayCount() {
        return virtualPlayCount;
    }

    public boolean isHasHostory() {
        return isHasHostory;
    }

    public boolean isLastPlay() {
        return isLastPlay;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public void setDrainageStatus(String drainageStatus) {
        this.drainageStatus = drainageStatus;
    }

    public void setHasHostory(boolean hasHostory) {
        isHasHostory = hasHostory;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLastPlay(boolean lastPlay) {
        isLastPlay = lastPlay;
    }

    public void setMediaDurationTime(long mediaDurationTime) {
        this.mediaDurationTime = mediaDurationTime;
    }

    public void setPlayCount(long playCount) {
        this.playCount = playCount;
    }

    public void setResourcePlayUrl(ResourcePlayUrl resourcePlayUrl) {
        this.resourcePlayUrl = resourcePlayUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVirtualPlayCount(long virtualPlayCount) {
        this.virtualPlayCount = virtualPlayCount;
    }

    /**
     * A non-static inner class, so creating one with new needs an enclosing CourseChapterModel
     * instance, as in chapter.new ResourcePlayUrl().
     */
    public class ResourcePlayUrl implements Serializable{
        /**
         * The four slots are set one by one, and any that is never assigned stays null.
         */
        public String type_210;
        public String type_220;
        public String type_230;
        public String type_240;

        public String getType_210() {
            return type_210;
        }

        public String getType_220() {
            return type_220;
        }

        public String getType_230() {
            return type_230;
        }

        public String getType_240() {
            return type_240;
        }

        public void setType_210(String type_210) {
            this.type_210 = type_210;
        }

        public void setType_220(String type_220) {
            this.type_220 = type_220;
        }

        public void setType_230(String type_230) {
            this.type_230 = type_230;
        }

        public void setType_240(String type_240) {
            this.type_240 = type_240;
        }
    }
}
