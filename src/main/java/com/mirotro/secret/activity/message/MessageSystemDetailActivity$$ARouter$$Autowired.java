package com.mirotro.secret.activity.message;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Copies the route extra "type" into the activity's field; a missing extra leaves it null.
 */
public class MessageSystemDetailActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MessageSystemDetailActivity substitute = (MessageSystemDetailActivity)target;
    substitute.type = substitute.getIntent().getStringExtra("type");
  }
}
