/*
 * Record of one course for a user: the course id, an optional course snapshot, the progress
 * detail, a sync flag, a string id and a user id. The factory methods build fresh records with an
 * empty chapter list. Identity for equals and hashCode rests on the course id alone.
 */
package com.mirotro.secret.commonlibs.dao.db.entity.recordcourse;

import com.mirotro.secret.commonlibs.dao.model.base.ReqDataBaseModel;
import com.mirotro.secret.commonlibs.dao.model.resp.course.CourseModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class RecordCourseModel extends ReqDataBaseModel {
    public long courseId;
    public CourseModel courseSnapshot;
    public RecordCourseDetailModel detail;
    public String id;
    public boolean needSync;
    public long userId;

    public RecordCourseModel() {
    }

    /**
     * Leaves courseSnapshot, id and userId at their defaults; the empty list lets the detail's
     * index lookup return -1 instead of throwing.
     */
    public static RecordCourseModel newInstance(long courseId) {
        RecordCourseModel recordCourseModel = new RecordCourseModel();
        recordCourseModel.setCourseId(courseId);
        recordCourseModel.setNeedSync(false);
        RecordCourseDetailModel recordCourseDetailModel = new RecordCourseDetailModel();
        recordCourseDetailModel.setCourseItemList(new ArrayList<>());
        recordCourseModel.setDetail(recordCourseDetailModel);
        return recordCourseModel;
    }

    /**
     * Builds one record per id in list order; an empty list yields an empty result, and a null
     * element throws when unboxed.
     */
    public static List<RecordCourseModel> newInstance(List<Long> list) {
        ArrayList<RecordCourseModel> arrayList = new ArrayList<>();
        for (Long l : list) {
            arrayList.add(newInstance(l.longValue()));
        }
        return arrayList;
    }

    @Override
    public boolean equals(Object obj) {
        boolean result = true;
        if (this == obj) {
            return true;
        }
        // Exact class check, so a subclass instance is never equal to a RecordCourseModel.
        if (obj == null || RecordCourseModel.class != obj.getClass()) {
            return false;
        }
        // Only courseId is compared, so records for the same course with different users, ids or
        // details are equal, and a Set keeps just one of them.
        if (this.courseId != ((RecordCourseModel) obj).courseId) {
            result = false;
        }
        return result;
    }

    public long getCourseId() {
        return this.courseId;
    }

    public CourseModel getCourseSnapshot() {
        return this.courseSnapshot;
    }

    public RecordCourseDetailModel getDetail() {
        return this.detail;
    }

    public String getId() {
        return this.id;
    }

    public boolean getNeedSync() {
        return this.needSync;
    }

    public long getUserId() {
        return this.userId;
    }

    @Override
    public int hashCode() {
        // Hashes only courseId so that it stays consistent with equals.
        return Objects.hash(this.courseId);
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public void setCourseSnapshot(CourseModel courseModel) {
        this.courseSnapshot = courseModel;
    }

    public void setDetail(RecordCourseDetailModel recordCourseDetailModel) {
        this.detail = recordCourseDetailModel;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNeedSync(boolean needSync) {
        this.needSync = needSync;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    /**
     * Sets four fields and leaves id and userId at their defaults.
     */
    public RecordCourseModel(long courseId, boolean needSync, RecordCourseDetailModel detail, CourseModel courseSnapshot) {
        this.courseId = courseId;
        this.needSync = needSync;
        this.detail = detail;
        this.courseSnapshot = courseSnapshot;
    }
}
