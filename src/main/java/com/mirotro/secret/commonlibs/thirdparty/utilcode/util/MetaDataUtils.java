/*
 * Reads one application meta-data entry through the package manager and turns any stored type into
 * text.
 */
package com.mirotro.secret.commonlibs.thirdparty.utilcode.util;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public final class MetaDataUtils {

    private MetaDataUtils() {
    }

    /**
     * The value of the application's &lt;meta-data&gt; with that name, as text; "" when absent.
     */
    public static String getMetaDataInApp(String key) {
        Application app = Utils.getApp();
        try {
            ApplicationInfo info = app.getPackageManager()
                    .getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            Object value = metaData == null ? null : metaData.get(key);
            // String.valueOf turns numbers and booleans into text, so an integer 100 gives "100".
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
