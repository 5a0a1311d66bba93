package com.mirotro.secret.commonlibs.dao.db.entity.recordcourse;

import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.GsonUtils;

import k.a.b.i.a;

public class RecordCourseDetailModel_Convert implements a<RecordCourseDetailModel, String> {
    public String convertToDatabaseValue(RecordCourseDetailModel recordCourseDetailModel) {
        return GsonUtils.toJson(recordCourseDetailModel);
    }

    public RecordCourseDetailModel convertToEntityProperty(String json) {
        return GsonUtils.fromJson(json, RecordCourseDetailModel.class);
    }
}
