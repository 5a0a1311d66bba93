/*
 * Fills EditDataActivity's type and content fields from the String extras of the Intent that
 * launched it, and fetches the router's SerializationService on each inject call. The target is
 * cast directly, so inject must receive an EditDataActivity.
 */
package com.mirotro.secret.activity.user;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Injects the route extras into EditDataActivity's autowired fields.
 */

public class EditDataActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    EditDataActivity substitute = (EditDataActivity)target;
    // getStringExtra gives null for an absent extra, so a missing key leaves the field null.
    substitute.type = substitute.getIntent().getStringExtra("type");
    substitute.content = substitute.getIntent().getStringExtra("content");
  }
}
