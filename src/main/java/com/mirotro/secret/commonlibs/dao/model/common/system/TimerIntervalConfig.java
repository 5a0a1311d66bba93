/*
 * Holds two long intervals, one for the heartbeat and one for study-record reporting. No unit is
 * fixed here, so callers decide how to read the numbers; each is zero until set.
 */
package com.mirotro.secret.commonlibs.dao.model.common.system;

import java.io.Serializable;

public class TimerIntervalConfig implements Serializable {
    public long heartIntervalTime;// 心跳间隔时间
    public long studyRecordIntervalTime;// 学习记录间隔时间

    public long getHeartIntervalTime() {
        return heartIntervalTime;
    }

    public long getStudyRecordIntervalTime() {
        return studyRecordIntervalTime;
    }

    public void setHeartIntervalTime(long heartIntervalTime) {
        this.heartIntervalTime = heartIntervalTime;
    }

    public void setStudyRecordIntervalTime(long studyRecordIntervalTime) {
        this.studyRecordIntervalTime = studyRecordIntervalTime;
    }
}
