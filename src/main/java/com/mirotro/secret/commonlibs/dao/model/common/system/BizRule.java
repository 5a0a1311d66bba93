/*
 * Groups business settings carried in the system configuration: a conversion-rate block, timer
 * intervals, a default image string, two long limits and a list of reward options.
 * SystemConfigModel hands out an empty instance when none is stored, so on that path every object
 * field here is null and every long is zero.
 */
package com.mirotro.secret.commonlibs.dao.model.common.system;

import java.io.Serializable;
import java.util.List;

public class BizRule implements Serializable {

    public DiamondAndRmbConvertConfig diamondAndRmbConvertConfig;
    public TimerIntervalConfig timerIntervalConfig;
    public String courseDetailDefaultImage;
    /**
     * This field name starts with a capital letter, unlike its siblings, and the getter and setter
     * map to it. Renaming it changes the public field name seen by code that reads fields
     * directly.
     */
    public long InviteGroupFansNumLimit;
    public long studyCompletionDegree;
    public List<String> rewardOptions;

    public String getCourseDetailDefaultImage() {
        return courseDetailDefaultImage;
    }

    public DiamondAndRmbConvertConfig getDiamondAndRmbConvertConfig() {
        return diamondAndRmbConvertConfig;
    }

    public long getInviteGroupFansNumLimit() {
        return InviteGroupFansNumLimit;
    }

    /**
     * Returns the stored list itself, so edits made by the caller show up in this object. It is
     * null when unset.
     */
    public List<String> getRewardOptions() {
        return rewardOptions;
    }

    public long getStudyCompletionDegree() {
        return studyCompletionDegree;
    }

    public TimerIntervalConfig getTimerIntervalConfig() {
        return timerIntervalConfig;
    }

    public void setCourseDetailDefaultImage(String courseDetailDefaultImage) {
        this.courseDetailDefaultImage = courseDetailDefaultImage;
    }

    public void setDiamondAndRmbConvertConfig(DiamondAndRmbConvertConfig diamondAndRmbConvertConfig) {
        this.diamondAndRmbConvertConfig = diamondAndRmbConvertConfig;
    }

    public void setInviteGroupFansNumLimit(long inviteGroupFansNumLimit) {
        InviteGroupFansNumLimit = inviteGroupFansNumLimit;
    }

    public void setRewardOptions(List<String> rewardOptions) {
        this.rewardOptions = rewardOptions;
    }

    public void setStudyCompletionDegree(long studyCompletionDegree) {
        this.studyCompletionDegree = studyCompletionDegree;
    }

    public void setTimerIntervalConfig(TimerIntervalConfig timerIntervalConfig) {
        this.timerIntervalConfig = timerIntervalConfig;
    }
}
