/*
 * Serializable model for a video shown in a list, carrying display text, counters, labels, cover
 * and media addresses, and the owning course, course item and uploader snapshot. Fields are public
 * with matching getters and setters. The no-argument constructor leaves every field at its
 * default, while the four-argument constructor fills only id, title, thumbnail address and media
 * address.
 */
package com.mirotro.secret.commonlibs.dao.model.resp.video;

import com.mirotro.secret.commonlibs.dao.model.resp.user.UserModel;

import java.io.Serializable;

public class VideoShowModel implements Serializable {

    /**
     * Counters are longs that default to 0 until set; heatValue and virtualHeatValue are kept
     * apart, and nothing here combines them.
     */
    public long showCount;
    public UserModel userSnapshot;
    public String sourceType;
    public String courseItemTitle;
    public long heatValue;
    public long virtualHeatValue;
    public String thurmUrl;
    public String operationalLabel;
    /**
     * duration and currentTime are held as strings, so any formatting or parsing is left to
     * callers.
     */
    public String duration;
    public long id;
    public String currentTime;
    /**
     * Because the boolean field is named isPreview, its accessors are isPreview() and
     * setPreview(boolean) rather than getIsPreview.
     */
    public boolean isPreview;
    public CoverUrlModel coverUrl;
    public long courseItemId;
    public String title;
    public String vIsActivityCourse;
    public String themeLabel;
    public String url;
    public long courseId;

    public long getCourseId() {
        return courseId;
    }

    public long getCourseItemId() {
        return courseItemId;
    }

    public String getCourseItemTitle() {
        return courseItemTitle;
    }

    public CoverUrlModel getCoverUrl() {
        return coverUrl;
    }

    public String getCurrentTime() {
        return currentTime;
    }

    public String getDuration() {
        return duration;
    }

    public long getHeatValue() {
        return heatValue;
    }

    public long getId() {
        return id;
    }

    public String getOperationalLabel() {
        return operationalLabel;
    }

    public long getShowCount() {
        return showCount;
    }

    public String getSourceType() {
        return sourceType;
    }

    public String getThemeLabel() {
        return themeLabel;
    }

    public String getThurmUrl() {
        return thurmUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public UserModel getUserSnapshot() {
        return userSnapshot;
    }

    public long getVirtualHeatValue() {
        return virtualHeatValue;
    }

    public String getvIsActivityCourse() {
        return vIsActivityCourse;
    }

    public boolean isPreview() {
        return isPreview;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public void setCourseItemId(long courseItemId) {
        this.courseItemId = courseItemId;
    }

    public void setCourseItemTitle(String courseItemTitle) {
        this.courseItemTitle = courseItemTitle;
    }

    public void setCoverUrl(CoverUrlModel coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setHeatValue(long heatValue) {
        this.heatValue = heatValue;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setOperationalLabel(String operationalLabel) {
        this.operationalLabel = operationalLabel;
    }

    public void setPreview(boolean preview) {
        isPreview = preview;
    }

    public void setShowCount(long showCount) {
        this.showCount = showCount;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public void setThemeLabel(String themeLabel) {
        this.themeLabel = themeLabel;
    }

    public void setThurmUrl(String thurmUrl) {
        this.thurmUrl = thurmUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUserSnapshot(UserModel userSnapshot) {
        this.userSnapshot = userSnapshot;
    }

    public void setVirtualHeatValue(long virtualHeatValue) {
        this.virtualHeatValue = virtualHeatValue;
    }

    public void setvIsActivityCourse(String vIsActivityCourse) {
        this.vIsActivityCourse = vIsActivityCourse;
    }

    /**
     * Declaring the four-argument constructor removes Java's implicit default constructor, so this
     * one keeps no-argument construction available; all fields start at 0, false or null.
     */
    public VideoShowModel() {
    }

    /**
     * Parameters come in the order id, title, thumbnail address, media address, but the body
     * assigns url before thurmUrl. Swapping the two string arguments at a call site still compiles
     * and silently mixes them up: new VideoShowModel(5, "Intro", a, b) stores a in thurmUrl and b
     * in url.
     */
    public VideoShowModel(long id, String title, String thurmUrl, String url) {
        this.id = id;
        this.title = title;
        this.url = url;
        this.thurmUrl = thurmUrl;
    }
}
