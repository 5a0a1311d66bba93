/*
 * Copies the routed fields of the post detail screen from its launch intent. inject casts the
 * target, then reads the id, isScroll and index extras. Each field keeps its current value when
 * its extra is absent.
 */
package com.mirotro.secret.activity.postings;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PostingsDetailActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PostingsDetailActivity substitute = (PostingsDetailActivity)target;
    substitute.id = substitute.getIntent().getLongExtra("id", substitute.id);
    substitute.isScroll = substitute.getIntent().getBooleanExtra("isScroll", substitute.isScroll);
    substitute.index = substitute.getIntent().getIntExtra("index", substitute.index);
  }
}
