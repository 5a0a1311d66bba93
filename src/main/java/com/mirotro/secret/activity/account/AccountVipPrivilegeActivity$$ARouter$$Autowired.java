package com.mirotro.secret.activity.account;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import e.b.a.a.d.a;

public class AccountVipPrivilegeActivity$$ARouter$$Autowired implements ISyringe {
    public SerializationService serializationService;

    @Override
    public void inject(Object object) {
        serializationService = a.b().a(SerializationService.class);
        AccountVipPrivilegeActivity substitute = (AccountVipPrivilegeActivity)object;
       // A missing "position" extra returns the field's own value, so the activity's default is
       // kept.
       substitute.position=substitute.getIntent().getIntExtra("position",substitute.position);
    }
}
