package com.mirotro.secret.commonlibs.dao.db.entity.recordcourse;

import com.mirotro.secret.commonlibs.dao.model.resp.course.CourseModel;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.GsonUtils;

import k.a.b.i.a;

public class CourseModel_Convert implements a<CourseModel, String> {
    public String convertToDatabaseValue(CourseModel courseModel) {
        return GsonUtils.toJson(courseModel);
    }

    public CourseModel convertToEntityProperty(String json) {
        return GsonUtils.fromJson(json, CourseModel.class);
    }
}
