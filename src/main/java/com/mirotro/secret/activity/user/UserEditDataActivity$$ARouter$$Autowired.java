/*
 * ARouter field injector for UserEditDataActivity. inject casts the target to that activity and
 * copies the launching Intent's "type" and "content" string extras into editType and
 * originalContent. Either field is null when its extra is absent. It also looks up the
 * SerializationService.
 */
package com.mirotro.secret.activity.user;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class UserEditDataActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    UserEditDataActivity substitute = (UserEditDataActivity)target;
    substitute.editType = substitute.getIntent().getStringExtra("type");
    substitute.originalContent = substitute.getIntent().getStringExtra("content");
  }
}
