/*
 * Restores GroupMembersActivity.groupInfo from the "groupInfo" serializable intent extra, cast to
 * GroupInfo, when ARouter injects that activity.
 */
package com.mirotro.secret.im.activity.group;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfo;

import com.alibaba.android.arouter.launcher.ARouter;

public class GroupMembersActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    GroupMembersActivity substitute = (GroupMembersActivity)target;
    // GroupMembersActivity reads this field in onCreate, so the extra must be present and must
    // hold a GroupInfo.
    substitute.groupInfo = (GroupInfo) substitute.getIntent().getSerializableExtra("groupInfo");
  }
}
