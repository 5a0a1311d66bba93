/*
 * Updater passes each caught download, MD5 or install exception here.
 */
package app.updater.core.listener;

/**
 * 更新失败回调：下载失败、安装包校验失败或无法拉起安装时调用
 */
public interface OnFailureListener {
    void onFailure(Exception e);
}
