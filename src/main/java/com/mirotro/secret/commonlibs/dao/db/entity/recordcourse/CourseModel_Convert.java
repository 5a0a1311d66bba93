/*
 * greenDAO property converter that stores a CourseModel as a JSON string column:
 * convertToDatabaseValue serialises it with GsonUtils when an entity is written, and
 * convertToEntityProperty parses it back when the entity is read.
 */
package com.mirotro.secret.commonlibs.dao.db.entity.recordcourse;

import com.mirotro.secret.commonlibs.dao.model.resp.course.CourseModel;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.GsonUtils;

import org.greenrobot.greendao.converter.PropertyConverter;

public class CourseModel_Convert implements PropertyConverter<CourseModel, String> {
    @Override
    public String convertToDatabaseValue(CourseModel courseModel) {
        return GsonUtils.toJson(courseModel);
    }

    @Override
    public CourseModel convertToEntityProperty(String json) {
        return GsonUtils.fromJson(json, CourseModel.class);
    }
}
