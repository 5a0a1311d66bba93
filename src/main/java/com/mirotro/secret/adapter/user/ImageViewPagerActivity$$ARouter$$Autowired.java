/*
 * Fills an ImageViewPagerActivity's start position and image list from its launch Intent, using
 * the extra keys "position" and "images".
 */
package com.mirotro.secret.adapter.user;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;

public class ImageViewPagerActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ImageViewPagerActivity substitute = (ImageViewPagerActivity)target;
    // If there is no "position" extra, the field keeps the value it already holds.
    substitute.position = substitute.getIntent().getIntExtra("position", substitute.position);
    // Unlike position, images is always overwritten, so a missing "images" extra leaves it null.
    substitute.images = (ArrayList) substitute.getIntent().getSerializableExtra("images");
  }
}
