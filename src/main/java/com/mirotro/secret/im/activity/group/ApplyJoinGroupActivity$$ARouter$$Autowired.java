/*
 * Copies the "groupId" string extra from the launching intent into ApplyJoinGroupActivity.groupId
 * when ARouter injects that activity.
 */
package com.mirotro.secret.im.activity.group;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class ApplyJoinGroupActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ApplyJoinGroupActivity substitute = (ApplyJoinGroupActivity)target;
    // getStringExtra yields null when the intent has no "groupId" extra, and the activity passes
    // that value straight into its group calls.
    substitute.groupId = substitute.getIntent().getStringExtra("groupId");
  }
}
