/*
 * Copies launch extras into a CoursePlayActivity's fields when ARouter injection runs. Each field
 * is read from the intent extra with the matching key, and the field's current value is kept
 * whenever that extra is absent.
 */
package com.mirotro.secret.activity.course;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CoursePlayActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CoursePlayActivity substitute = (CoursePlayActivity)target;
    // If no "courseId" extra was sent, the field keeps its declared default of 0.
    substitute.courseId = substitute.getIntent().getLongExtra("courseId", substitute.courseId);
    substitute.historyId = substitute.getIntent().getLongExtra("historyId", substitute.historyId);
    substitute.startTime = substitute.getIntent().getLongExtra("time", substitute.startTime);
    substitute.isGoOn = substitute.getIntent().getBooleanExtra("isGoon", substitute.isGoOn);
  }
}
