/*
 * Copies launch extras into a PostingsSubCourseActivity. courseId comes from the long extra
 * "courseId" and keeps the field's current value when the extra is absent. courseName comes from
 * "courseName" and is null when absent. It also fetches the SerializationService from ARouter.
 */
package com.mirotro.secret.activity.postings;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class PostingsSubCourseActivity$$ARouter$$Autowired implements ISyringe {

  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PostingsSubCourseActivity substitute = (PostingsSubCourseActivity) target;
    substitute.courseId = substitute.getIntent().getLongExtra("courseId", substitute.courseId);
    substitute.courseName = substitute.getIntent().getStringExtra("courseName");
  }
}
