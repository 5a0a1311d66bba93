/*
 * Fills the routed fields of a UserPostActivity from its launch Intent. inject looks up ARouter's
 * SerializationService, casts the target and copies the "userId" long extra into it.
 */
package com.mirotro.secret.activity.user;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class UserPostActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // Looked up through ARouter on every inject call and kept in this public field.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    UserPostActivity substitute = (UserPostActivity) target;
    // If the Intent has no "userId" extra, the field keeps whatever value it already holds, which
    // is 0 for a fresh activity.
    substitute.userId = substitute.getIntent().getLongExtra("userId", substitute.userId);
  }
}
