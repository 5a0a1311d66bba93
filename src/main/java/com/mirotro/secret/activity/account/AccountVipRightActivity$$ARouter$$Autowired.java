/*
 * Fills AccountVipRightActivity's position field from the intent's int extra "position", keeping
 * the current field value as the default, and looks up ARouter's SerializationService.
 */
package com.mirotro.secret.activity.account;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class AccountVipRightActivity$$ARouter$$Autowired implements ISyringe {
    public SerializationService serializationService;

    @Override
    public void inject(Object object) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        AccountVipRightActivity substitute = (AccountVipRightActivity)object;
       substitute.position=substitute.getIntent().getIntExtra("position",substitute.position);
    }
}
