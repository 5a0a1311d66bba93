package com.mirotro.secret.im.activity.group;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import e.b.a.a.d.a;

public class ApplyJoinGroupActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = a.b().a(SerializationService.class);
    ApplyJoinGroupActivity substitute = (ApplyJoinGroupActivity)target;
    // Reads the "groupId" extra; when the caller omits it, getStringExtra returns null and groupId
    // stays null.
    substitute.groupId = substitute.getIntent().getStringExtra("groupId");
  }
}
