/*
 * Fills AccountVipPrivilegeActivity's position field from the intent's int extra "position",
 * keeping the field's current value when the extra is absent, and also looks up ARouter's
 * SerializationService.
 */
package com.mirotro.secret.activity.account;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class AccountVipPrivilegeActivity$$ARouter$$Autowired implements ISyringe {
    public SerializationService serializationService;

    @Override
    public void inject(Object object) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        AccountVipPrivilegeActivity substitute = (AccountVipPrivilegeActivity)object;
       substitute.position=substitute.getIntent().getIntExtra("position",substitute.position);
    }
}
