/*
 * Holds the course id for the paged lesson query; it has the same shape as ReqCourseDetailModel
 * but is a separate type.
 */
package com.mirotro.secret.commonlibs.dao.model.req.course;

import java.io.Serializable;

/**
 * 类描述: 课程id, 分页查询课节列表与是否已购买
 */
public class ReqCourseListParams implements Serializable {
    public long courseId;

    public ReqCourseListParams(long courseId) {
        this.courseId = courseId;
    }

    public long getCourseId() {
        return courseId;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }
}
