/*
 * Request parameters for following something, naming a related business by type string and long id
 * plus a course id; as a ReqDataBaseModel subclass it also carries the inherited tag field.
 */
package com.mirotro.secret.commonlibs.dao.model.base;

/**
 * 类描述:请求参数-加入关注 可能用在其他业务
 */
public class ReqFollowModel extends ReqDataBaseModel {
    public String associatedBizType;
    public long associatedBizId;
    public long courseId;

    /**
     * The only constructor, so all three values must be supplied up front; the setters can change
     * them afterwards.
     */
    public ReqFollowModel(String associatedBizType, long associatedBizId, long courseId) {
        this.associatedBizType = associatedBizType;
        this.associatedBizId = associatedBizId;
        this.courseId = courseId;
    }

    public long getAssociatedBizId() {
        return associatedBizId;
    }

    public String getAssociatedBizType() {
        return associatedBizType;
    }

    public long getCourseId() {
        return courseId;
    }

    public void setAssociatedBizId(long associatedBizId) {
        this.associatedBizId = associatedBizId;
    }

    public void setAssociatedBizType(String associatedBizType) {
        this.associatedBizType = associatedBizType;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }
}
