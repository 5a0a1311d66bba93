/*
 * Fills PublishPostingsActivity.selectedMedia from the Intent's serializable extra "images", cast
 * unchecked to an ArrayList of LocalMedia; an absent extra leaves the field null. It also fetches
 * the SerializationService from ARouter.
 */
package com.mirotro.secret.activity.postings;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class PublishPostingsActivity$$ARouter$$Autowired implements ISyringe {

  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PublishPostingsActivity substitute = (PublishPostingsActivity) target;
    substitute.selectedMedia = (java.util.ArrayList<com.mirotro.secret.commonlibs.thirdparty.view.pictureselector.picture.entity.LocalMedia>) substitute.getIntent().getSerializableExtra("images");
  }
}
