// Stand-in for TUIKit 4.x (com.tencent.qcloud.tim.uikit.config.GeneralConfig): general kit settings; here
// the folder the kit keeps its files in (default: the app's files folder + "/tuikit").
package com.tencent.qcloud.tim.uikit.config;

import com.tencent.qcloud.tim.uikit.TUIKit;

import java.io.File;

public class GeneralConfig {
    private String appCacheDir;

    public GeneralConfig() {
    }

    public String getAppCacheDir() {
        if ((appCacheDir == null || appCacheDir.isEmpty()) && TUIKit.getAppContext() != null) {
            appCacheDir = new File(TUIKit.getAppContext().getFilesDir(), "tuikit").getPath();
        }
        return appCacheDir;
    }

    public GeneralConfig setAppCacheDir(String appCacheDir) {
        this.appCacheDir = appCacheDir;
        return this;
    }
}
