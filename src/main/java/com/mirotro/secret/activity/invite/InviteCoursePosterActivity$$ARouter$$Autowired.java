/*
 * Copies launch-intent extras into the InviteCoursePosterActivity passed to inject: the
 * serializable "courseModel" extra and the int "shareFrom" extra. Before that, it looks up a
 * SerializationService through ARouter.
 */
package com.mirotro.secret.activity.invite;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.mirotro.secret.commonlibs.dao.model.resp.course.CourseModel;

import com.alibaba.android.arouter.launcher.ARouter;

public class InviteCoursePosterActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    InviteCoursePosterActivity substitute = (InviteCoursePosterActivity)target;
    substitute.courseModel = (CourseModel) substitute.getIntent().getSerializableExtra("courseModel");
    // When the intent has no "shareFrom" extra, the field keeps its current value, which for an
    // untouched int field is 0.
    substitute.shareFrom = substitute.getIntent().getIntExtra("shareFrom", substitute.shareFrom);
  }
}
