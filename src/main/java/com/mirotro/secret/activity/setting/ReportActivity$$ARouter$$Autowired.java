/*
 * Injects ReportActivity's routed argument: inject fetches a SerializationService through ARouter,
 * then copies the intent extra into the target's field.
 */
package com.mirotro.secret.activity.setting;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.mirotro.secret.commonlibs.dao.model.resp.account.ReportParamModel;

public class ReportActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ReportActivity substitute = (ReportActivity) target;
    // The extra key matches the field name; a missing extra leaves reportInfo null.
    substitute.reportInfo = (ReportParamModel) substitute.getIntent().getSerializableExtra("reportInfo");
  }
}
