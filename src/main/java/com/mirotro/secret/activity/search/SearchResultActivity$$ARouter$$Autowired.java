/*
 * Copies the "keyWord" string extra and the "hotModels" serializable extra from a
 * SearchResultActivity's launching intent into its matching public fields, which stay null until
 * inject runs.
 */
package com.mirotro.secret.activity.search;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;

public class SearchResultActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SearchResultActivity substitute = (SearchResultActivity)target;
    substitute.keyWord = substitute.getIntent().getStringExtra("keyWord");
    substitute.hotModels = (ArrayList) substitute.getIntent().getSerializableExtra("hotModels");
  }
}
