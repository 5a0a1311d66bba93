/*
 * Fills a CommentReceiverActivity from its launching intent. The serializable "mCommentModel"
 * extra becomes postingsComment, while "index" and "belongCurrentUser" are read with the fields'
 * current values as defaults. It also fetches ARouter's SerializationService and keeps it in a
 * field.
 */
package com.mirotro.secret.activity.postings;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.mirotro.secret.commonlibs.dao.model.resp.postings.PostingsCommentModel;

public class CommentReceiverActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CommentReceiverActivity substitute = (CommentReceiverActivity)target;
    substitute.postingsComment = (PostingsCommentModel) substitute.getIntent().getSerializableExtra("mCommentModel");
    substitute.index = substitute.getIntent().getIntExtra("index", substitute.index);
    substitute.belongCurrentUser = substitute.getIntent().getBooleanExtra("belongCurrentUser", substitute.belongCurrentUser);
  }
}
