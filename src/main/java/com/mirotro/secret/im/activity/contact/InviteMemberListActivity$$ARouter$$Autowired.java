/*
 * Fills InviteMemberListActivity's groupInfo field from the "groupInfo" serializable extra of its
 * launching Intent, after fetching the router's SerializationService. initRecyclerView later
 * passes that field into GroupFocusAdapter.
 */
package com.mirotro.secret.im.activity.contact;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfo;

import com.alibaba.android.arouter.launcher.ARouter;

public class InviteMemberListActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    InviteMemberListActivity substitute = (InviteMemberListActivity)target;
    substitute.groupInfo = (GroupInfo) substitute.getIntent().getSerializableExtra("groupInfo");
  }
}
