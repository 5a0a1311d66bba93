/*
 * Fills FriendsContactActivity.fromModule from the "fromModule" string intent extra when ARouter
 * injects the target, and also stores the router's SerializationService in a field.
 */
package com.mirotro.secret.im.activity.contact;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class FriendsContactActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);

    FriendsContactActivity substitute = (FriendsContactActivity)target;
    substitute.fromModule = substitute.getIntent().getStringExtra("fromModule");
  }
}
