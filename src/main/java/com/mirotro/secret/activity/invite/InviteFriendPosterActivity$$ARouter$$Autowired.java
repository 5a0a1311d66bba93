/*
 * Copies routed intent extras into an InviteFriendPosterActivity when ARouter injects it; the int
 * extra "shareFrom" is read with the field's current value as the fallback, so a missing extra
 * leaves shareFrom unchanged.
 */
package com.mirotro.secret.activity.invite;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class InviteFriendPosterActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    InviteFriendPosterActivity substitute = (InviteFriendPosterActivity)target;
    substitute.shareFrom = substitute.getIntent().getIntExtra("shareFrom", substitute.shareFrom);
  }
}
