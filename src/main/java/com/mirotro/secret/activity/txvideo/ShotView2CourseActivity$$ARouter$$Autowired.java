/*
 * When ARouter injects a ShotView2CourseActivity, copies four extras from its starting intent into
 * its routed fields; the "id" key feeds courseId.
 */
package com.mirotro.secret.activity.txvideo;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class ShotView2CourseActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ShotView2CourseActivity substitute = (ShotView2CourseActivity)target;
    // Long and boolean reads pass the field's current value as the default, so a missing extra
    // leaves it unchanged (0 or false at first). A missing "fromPageType" becomes null.
    substitute.prushId = substitute.getIntent().getLongExtra("prushId", substitute.prushId);
    substitute.courseId = substitute.getIntent().getLongExtra("id", substitute.courseId);
    substitute.fromShotVideo = substitute.getIntent().getBooleanExtra("isFromShotVideo", substitute.fromShotVideo);
    substitute.fromPageType = substitute.getIntent().getStringExtra("fromPageType");
  }
}
