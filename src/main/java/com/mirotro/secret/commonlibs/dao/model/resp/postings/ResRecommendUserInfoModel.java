/*
 * Holds one recommended user's display data as a Serializable bean whose public fields are
 * mirrored by pass-through getters and setters with no checks.
 */
package com.mirotro.secret.commonlibs.dao.model.resp.postings;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime-derived one changes whenever the field set
 * changes.
 */
public class ResRecommendUserInfoModel implements Serializable {
    public String avatarurl;
    public String courseTitle;
    public String darenbindtime;
    public String darengoodatfield;
    public int fansSum;
    /**
     * Plain text with no link to followStatus in ResPostingsModel, so updating one leaves the
     * other as it was.
     */
    public String followStatus;
    /**
     * An int, whereas ResPostingsModel keeps its id as a nullable Long. An unset value reads as 0
     * rather than null, so 0 cannot be told apart from an id that was never assigned.
     */
    public int id;
    public String nickname;
    public String vip;

    public String getAvatarurl() {
        return avatarurl;
    }

    public void setAvatarurl(String avatarurl) {
        this.avatarurl = avatarurl;
    }

    public String getCourseTitle() {
        return courseTitle;
    }

    public void setCourseTitle(String courseTitle) {
        this.courseTitle = courseTitle;
    }

    public String getDarenbindtime() {
        return darenbindtime;
    }

    public void setDarenbindtime(String darenbindtime) {
        this.darenbindtime = darenbindtime;
    }

    public String getDarengoodatfield() {
        return darengoodatfield;
    }

    public void setDarengoodatfield(String darengoodatfield) {
        this.darengoodatfield = darengoodatfield;
    }

    public int getFansSum() {
        return fansSum;
    }

    public void setFansSum(int fansSum) {
        this.fansSum = fansSum;
    }

    public String getFollowStatus() {
        return followStatus;
    }

    public void setFollowStatus(String followStatus) {
        this.followStatus = followStatus;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }
}
