/*
 * Copies the launching intent's "loginSuccessJumpUrl" string extra into LoginMobileActivity's
 * matching field when the router injects the activity, and also looks up the router's
 * serialization service.
 */
package com.mirotro.secret.activity.login;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class LoginMobileActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    LoginMobileActivity substitute = (LoginMobileActivity)target;
    substitute.loginSuccessJumpUrl = substitute.getIntent().getStringExtra("loginSuccessJumpUrl");
  }
}
