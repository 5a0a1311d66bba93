/*
 * Holds the settings Updater reads for one update. update() acts only when hasUpdate is true and
 * apkUrl is non-empty, and newVersion sets both the dialog title and the saved file name.
 */
package app.updater.core;

/**
 * 一次版本更新的配置：是否有新版本、新版本号、安装包地址、更新说明、是否强制更新、是否静默更新等
 */
public class UpdateConfig {
    public boolean hasUpdate;
    /**
     * Shown as "V" plus this value in the title and used in the file name. When empty, the file
     * name uses "latest" instead.
     */
    public String newVersion;
    /**
     * Download address, fetched with a plain GET. Only HTTP 200 counts as success.
     */
    public String apkUrl;
    /**
     * Dialog message. Null or empty shows a blank message.
     */
    public String updateLog;
    /** 强制更新：对话框不可取消，没有"以后再说" */
    public boolean constraint;
    /** 静默更新：先在后台下载，下载完成后再提示安装 */
    public boolean silenceUpdate;
    /** 安装包 MD5，为空时不校验，每次重新下载 */
    public String newMd5;
    /** 下载时在通知栏显示进度 */
    public boolean showNotification;
    /** 安装包保存目录，为空时用应用自己的下载目录 */
    public String targetPath;

    /**
     * Plain accessors. No value is checked or defaulted here.
     */
    public boolean isHasUpdate() {
        return hasUpdate;
    }

    public void setHasUpdate(boolean hasUpdate) {
        this.hasUpdate = hasUpdate;
    }

    public String getNewVersion() {
        return newVersion;
    }

    public void setNewVersion(String newVersion) {
        this.newVersion = newVersion;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }

    public String getUpdateLog() {
        return updateLog;
    }

    public void setUpdateLog(String updateLog) {
        this.updateLog = updateLog;
    }

    public boolean isConstraint() {
        return constraint;
    }

    public void setConstraint(boolean constraint) {
        this.constraint = constraint;
    }

    public boolean isSilenceUpdate() {
        return silenceUpdate;
    }

    public void setSilenceUpdate(boolean silenceUpdate) {
        this.silenceUpdate = silenceUpdate;
    }

    public String getNewMd5() {
        return newMd5;
    }

    public void setNewMd5(String newMd5) {
        this.newMd5 = newMd5;
    }

    public boolean isShowNotification() {
        return showNotification;
    }

    public void setShowNotification(boolean showNotification) {
        this.showNotification = showNotification;
    }

    public String getTargetPath() {
        return targetPath;
    }

    public void setTargetPath(String targetPath) {
        this.targetPath = targetPath;
    }
}
