/*
 * Request carrying a course id and one item id within it, set together by the sole constructor.
 */
package com.mirotro.secret.commonlibs.dao.model.req.study;

import com.mirotro.secret.commonlibs.dao.model.base.ReqDataBaseModel;

public class ReqPlayCountParmas extends ReqDataBaseModel {
    public long courseId;
    public long courseItemId;

    /**
     * This is the only constructor, so each instance starts with both ids; there is no no-argument
     * form.
     */
    public ReqPlayCountParmas(long courseId, long courseItemId) {
        this.courseId = courseId;
        this.courseItemId = courseItemId;
    }

    public long getCourseId() {
        return courseId;
    }

    public long getCourseItemId() {
        return courseItemId;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public void setCourseItemId(long courseItemId) {
        this.courseItemId = courseItemId;
    }
}
