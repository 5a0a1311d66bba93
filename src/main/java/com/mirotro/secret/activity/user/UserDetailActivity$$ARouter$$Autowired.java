/*
 * Fills UserDetailActivity's routed fields from its launch intent. userId comes from the "userId"
 * long extra and keeps its current value when that extra is absent; userImId comes from the
 * "userImId" string extra. ARouter's serialization service is also fetched.
 */
package com.mirotro.secret.activity.user;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class UserDetailActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    UserDetailActivity substitute = (UserDetailActivity)target;
    substitute.userId = substitute.getIntent().getLongExtra("userId", substitute.userId);
    substitute.userImId = substitute.getIntent().getStringExtra("userImId");
  }
}
