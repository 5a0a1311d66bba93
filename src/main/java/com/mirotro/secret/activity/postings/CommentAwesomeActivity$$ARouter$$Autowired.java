/*
 * Copies the launching intent's long extras "commentCount" and "thumbUpCount" into the matching
 * fields of a CommentAwesomeActivity. A missing extra keeps the field's current value, which is 0
 * for a field not yet set.
 */
package com.mirotro.secret.activity.postings;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CommentAwesomeActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CommentAwesomeActivity substitute = (CommentAwesomeActivity)target;
    substitute.commentCount = substitute.getIntent().getLongExtra("commentCount", substitute.commentCount);
    substitute.thumbUpCount = substitute.getIntent().getLongExtra("thumbUpCount", substitute.thumbUpCount);
  }
}
