/*
 * Fills the two injectable fields of a GroupListActivity from the Intent that launched it: the
 * "type" string extra becomes sourceType and the "postingsModel" serializable extra becomes
 * postings. The router's SerializationService is fetched first.
 */
package com.mirotro.secret.im.activity.contact;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.mirotro.secret.commonlibs.dao.model.resp.postings.ResPostingsModel;

import com.alibaba.android.arouter.launcher.ARouter;

public class GroupListActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    GroupListActivity substitute = (GroupListActivity)target;
    // These keys must match the ones callers put into the Intent. GroupListActivity needs
    // sourceType set before initViews runs, because both initViews and initData switch on it.
    substitute.sourceType = substitute.getIntent().getStringExtra("type");
    substitute.postings = (ResPostingsModel) substitute.getIntent().getSerializableExtra("postingsModel");
  }
}
