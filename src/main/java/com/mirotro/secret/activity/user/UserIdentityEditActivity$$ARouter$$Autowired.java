/*
 * ARouter field injector for UserIdentityEditActivity. inject casts the target and copies the
 * Intent's "loginSuccessJumpUrl" string extra into jumpUrl, which is null when that extra is
 * absent. It also looks up the SerializationService.
 */
package com.mirotro.secret.activity.user;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class UserIdentityEditActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    UserIdentityEditActivity substitute = (UserIdentityEditActivity)target;
    substitute.jumpUrl = substitute.getIntent().getStringExtra("loginSuccessJumpUrl");
  }
}
