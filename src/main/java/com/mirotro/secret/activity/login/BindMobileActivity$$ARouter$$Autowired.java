/*
 * Copies intent extras into a BindMobileActivity when ARouter injects it. "uid" goes into userId,
 * with the current value as fallback. "type" and "loginSuccessJumpUrl" go into bindType and
 * loginSuccessJumpUrl, which become null when those extras are absent.
 */
package com.mirotro.secret.activity.login;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class BindMobileActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    BindMobileActivity substitute = (BindMobileActivity)target;
    substitute.userId = substitute.getIntent().getLongExtra("uid", substitute.userId);
    substitute.bindType = substitute.getIntent().getStringExtra("type");
    substitute.loginSuccessJumpUrl = substitute.getIntent().getStringExtra("loginSuccessJumpUrl");
  }
}
