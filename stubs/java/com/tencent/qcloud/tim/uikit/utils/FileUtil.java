// Stand-in for TUIKit 4.x (com.tencent.qcloud.tim.uikit.utils.FileUtil): creates the kit's folders (images,
// voice records, videos, files) under the general config's folder.
package com.tencent.qcloud.tim.uikit.utils;

import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;

import java.io.File;

public class FileUtil {
    public static void initPath() {
        String root = TUIKitConfigs.getConfigs().getGeneralConfig().getAppCacheDir();
        if (root == null) {
            TUIKitLog.e("FileUtil", "initPath: TUIKit is not initialised");
            return;
        }
        for (String dir : new String[]{"image/download", "record/download", "video/download", "file/download"}) {
            File f = new File(root, dir);
            if (!f.isDirectory() && !f.mkdirs()) {
                TUIKitLog.e("FileUtil", "cannot create " + f);
            }
        }
    }
}
