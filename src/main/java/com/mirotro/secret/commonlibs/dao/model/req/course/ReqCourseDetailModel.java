/*
 * Query body with one long course id set at construction; unlike the data bodies it extends no
 * base class, only Serializable.
 */
package com.mirotro.secret.commonlibs.dao.model.req.course;

import java.io.Serializable;

/**
 * 类描述: 课程id, 查询课程详情与可用优惠券
 */
public class ReqCourseDetailModel implements Serializable {
    public long courseId;

    public ReqCourseDetailModel(long courseId) {
        this.courseId = courseId;
    }

    public long getCourseId() {
        return courseId;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }
}
