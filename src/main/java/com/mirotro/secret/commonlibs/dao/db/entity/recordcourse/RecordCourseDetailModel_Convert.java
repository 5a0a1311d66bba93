/*
 * greenDAO property converter that keeps a RecordCourseDetailModel as a JSON string column,
 * serialising it with GsonUtils on write and parsing it back into a RecordCourseDetailModel on
 * read.
 */
package com.mirotro.secret.commonlibs.dao.db.entity.recordcourse;

import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.GsonUtils;

import org.greenrobot.greendao.converter.PropertyConverter;

public class RecordCourseDetailModel_Convert implements PropertyConverter<RecordCourseDetailModel, String> {
    @Override
    public String convertToDatabaseValue(RecordCourseDetailModel recordCourseDetailModel) {
        return GsonUtils.toJson(recordCourseDetailModel);
    }

    @Override
    public RecordCourseDetailModel convertToEntityProperty(String json) {
        return GsonUtils.fromJson(json, RecordCourseDetailModel.class);
    }
}
