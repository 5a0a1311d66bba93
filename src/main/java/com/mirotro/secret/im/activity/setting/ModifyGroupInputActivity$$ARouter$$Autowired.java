/*
 * Copies the launching Intent's extras into a ModifyGroupInputActivity: "group_id" into groupId,
 * "type" into type and the serializable "groupInfo" into groupInfo. It also fetches ARouter's
 * SerializationService before touching the target.
 */
package com.mirotro.secret.im.activity.setting;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfo;

@SuppressWarnings("ALL")
public class ModifyGroupInputActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ModifyGroupInputActivity substitute = (ModifyGroupInputActivity)target;
    substitute.groupId = substitute.getIntent().getStringExtra("group_id");
    // When the Intent has no "type" extra, the field keeps its current value, which is 0 by
    // default.
    substitute.type = substitute.getIntent().getIntExtra("type", substitute.type);
    substitute.groupInfo = (com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfo) substitute.getIntent().getSerializableExtra("groupInfo");
  }
}
