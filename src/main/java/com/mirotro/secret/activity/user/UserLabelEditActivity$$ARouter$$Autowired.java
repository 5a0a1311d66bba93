/*
 * ARouter field injector for UserLabelEditActivity. inject casts the target and copies the
 * Intent's "type" and "loginSuccessJumpUrl" string extras into editType and jumpUrl, leaving null
 * for any extra that is absent. It also looks up the SerializationService.
 */
package com.mirotro.secret.activity.user;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class UserLabelEditActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    UserLabelEditActivity substitute = (UserLabelEditActivity)target;
    substitute.editType = substitute.getIntent().getStringExtra("type");
    substitute.jumpUrl = substitute.getIntent().getStringExtra("loginSuccessJumpUrl");
  }
}
