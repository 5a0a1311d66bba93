// Stand-in for TUIKit 4.x (com.tencent.qcloud.tim.uikit.config.CustomFaceConfig): the app's own sticker
// groups. The app adds none; the kit's built-in emoji (FaceManager) are always there.
package com.tencent.qcloud.tim.uikit.config;

public class CustomFaceConfig {
    public CustomFaceConfig() {
    }
}
