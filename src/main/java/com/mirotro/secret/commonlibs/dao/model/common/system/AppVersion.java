/*
 * Wraps the Android release record under a single android field, which stays null until it is set.
 */
package com.mirotro.secret.commonlibs.dao.model.common.system;

import java.io.Serializable;

public class AppVersion implements Serializable {
    public AndroidAppVersion android;

    public AndroidAppVersion getAndroid() {
        return android;
    }

    public void setAndroid(AndroidAppVersion android) {
        this.android = android;
    }
}
