package com.mirotro.secret.activity.user;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import e.b.a.a.d.a;

/**
 * Fills editType and jumpUrl from the "type" and "loginSuccessJumpUrl" extras; missing extras
 * leave them null.
 */
public class UserLabelEditActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = a.b().a(SerializationService.class);
    UserLabelEditActivity substitute = (UserLabelEditActivity)target;
    substitute.editType = substitute.getIntent().getStringExtra("type");
    substitute.jumpUrl = substitute.getIntent().getStringExtra("loginSuccessJumpUrl");
  }
}
