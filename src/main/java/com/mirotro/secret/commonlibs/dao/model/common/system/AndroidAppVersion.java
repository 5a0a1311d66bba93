/*
 * Holds one Android release record: a version string, an APK download address, release-note text,
 * and the silenceUpdate and constraint flags. Each field is public and also has a getter and
 * setter. Nothing here checks or compares the values.
 */
package com.mirotro.secret.commonlibs.dao.model.common.system;

import java.io.Serializable;

public class AndroidAppVersion implements Serializable {
    public String version_number;
    public String apkDownloadUrl;
    public String version_content;
    public boolean silenceUpdate;
    public boolean constraint;

    public String getApkDownloadUrl() {
        return apkDownloadUrl;
    }

    public String getVersion_content() {
        return version_content;
    }

    /**
     * version_number is a String, so any ordering between versions is left to the caller; it is
     * not parsed as a number here.
     */
    public String getVersion_number() {
        return version_number;
    }

    public boolean isConstraint() {
        return constraint;
    }

    public boolean isSilenceUpdate() {
        return silenceUpdate;
    }

    public void setApkDownloadUrl(String apkDownloadUrl) {
        this.apkDownloadUrl = apkDownloadUrl;
    }

    public void setConstraint(boolean constraint) {
        this.constraint = constraint;
    }

    public void setSilenceUpdate(boolean silenceUpdate) {
        this.silenceUpdate = silenceUpdate;
    }

    public void setVersion_content(String version_content) {
        this.version_content = version_content;
    }

    public void setVersion_number(String version_number) {
        this.version_number = version_number;
    }
}
