/*
 * When ARouter injects a ShotVideoActivity, fills its videoModel from the serializable "video"
 * extra of the intent that started it.
 */
package com.mirotro.secret.activity.txvideo;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.mirotro.secret.commonlibs.dao.model.resp.video.VideoShowModel;

import com.alibaba.android.arouter.launcher.ARouter;

public class ShotVideoActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ShotVideoActivity substitute = (ShotVideoActivity)target;
    // If the intent has no "video" extra, videoModel is set to null.
    substitute.videoModel = (VideoShowModel) substitute.getIntent().getSerializableExtra("video");
  }
}
