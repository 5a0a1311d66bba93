/*
 * Copies the launching Intent's extras into LoginVerifyCodeActivity's public fields when inject is
 * called: the "mobile", "uid", "type" and "loginSuccessJumpUrl" extras fill mobile, uid, loginType
 * and loginSuccessJumpUrl.
 */
package com.mirotro.secret.activity.login;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

// Generated code. Do not modify!
public class LoginVerifyCodeActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance()
        .navigation(SerializationService.class);
    LoginVerifyCodeActivity substitute = (LoginVerifyCodeActivity) target;
    substitute.mobile = substitute.getIntent().getStringExtra("mobile");
    // A missing "uid" extra leaves uid at its current value, which is 0 on a fresh instance since
    // the field has no initializer.
    substitute.uid = substitute.getIntent().getLongExtra("uid", substitute.uid);
    substitute.loginType = substitute.getIntent().getStringExtra("type");
    substitute.loginSuccessJumpUrl = substitute.getIntent().getStringExtra("loginSuccessJumpUrl");
  }
}
