/*
 * Runs an in-app update from an UpdateConfig. update chooses between showing the dialog first and
 * downloading silently. showUpdateDialog offers install or download, and download fetches the APK
 * on a background thread and posts results back through mainHandler. install hands the file to the
 * system installer. apkFile gives one path per version, and isApkReady uses its MD5 to decide
 * whether a fresh download is needed. Download and install failures go to fail.
 */
package app.updater.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;

import app.updater.core.listener.OnFailureListener;

/**
 * 应用内版本更新：有新版本时弹出更新说明，确认后下载安装包并拉起安装。
 * 强制更新时对话框不可取消；静默更新时先在后台下载，下载完成再提示安装。
 * 下载或安装失败通过 OnFailureListener 回调。
 */
public class Updater {
    public static final String CHANNEL_ID = "app_update";
    /**
     * The same id is used for every progress update, so each one replaces the last, and
     * finishProgress cancels it by this id.
     */
    public static final int NOTIFICATION_ID = 0x5570;

    public final Activity activity;
    public final UpdateConfig config;
    public final OnFailureListener failureListener;
    /**
     * The download thread posts progress and completion here, because dialogs and notifications
     * are handled on the UI thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set only by a download with showProgress. It is null otherwise and after finishProgress.
     */
    public ProgressDialog progressDialog;

    public Updater(Builder builder) {
        this.activity = builder.activity;
        this.config = builder.config;
        this.failureListener = builder.failureListener;
    }

    public void update() {
        // Nothing happens without an activity, a config, the hasUpdate flag and an APK address.
        if (activity == null || config == null || !config.isHasUpdate() || TextUtils.isEmpty(config.getApkUrl())) {
            return;
        }
        // Silent mode downloads without a progress dialog and asks only once the file is ready.
        // Otherwise the dialog comes first, and its button starts a download unless a checked file
        // already exists.
        if (config.isSilenceUpdate()) {
            if (isApkReady(apkFile())) {
                showUpdateDialog(true);
            } else {
                download(false, () -> showUpdateDialog(true));
            }
        } else {
            showUpdateDialog(isApkReady(apkFile()));
        }
    }

    /**
     * @param downloaded 安装包已下载好时按钮为"立即安装"
     */
    public void showUpdateDialog(boolean downloaded) {
        // This can run from a posted callback after a download, when the activity may already be
        // closing.
        if (activity.isFinishing()) {
            return;
        }
        String title = TextUtils.isEmpty(config.getNewVersion()) ? "发现新版本" : "发现新版本 V" + config.getNewVersion();
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(TextUtils.isEmpty(config.getUpdateLog()) ? "" : config.getUpdateLog())
                .setCancelable(!config.isConstraint())
                .setPositiveButton(downloaded ? "立即安装" : "立即更新", (d, which) -> {
                    if (downloaded) {
                        install(apkFile());
                    } else {
                        download(true, () -> install(apkFile()));
                    }
                });
        if (!config.isConstraint()) {
            dialog.setNegativeButton("以后再说", (d, which) -> d.dismiss());
        }
        dialog.show();
    }

    /**
     * 后台线程下载安装包，完成后在主线程执行 onDone
     *
     * @param showProgress 是否显示下载进度对话框
     */
    public void download(boolean showProgress, Runnable onDone) {
        if (showProgress) {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setTitle("正在下载新版本");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setMax(100);
            progressDialog.setCancelable(!config.isConstraint());
            progressDialog.show();
        }
        // The path is computed once, before the thread starts, so the write and the MD5 check use
        // the same file.
        final File target = apkFile();
        new Thread(() -> {
            try {
                downloadTo(target);
                // A mismatch deletes the file, so isApkReady cannot accept it later. The mismatch
                // is thrown as an IOException, so it takes the same failure path as a network
                // error.
                if (!TextUtils.isEmpty(config.getNewMd5()) && !config.getNewMd5().equalsIgnoreCase(md5(target))) {
                    target.delete();
                    throw new IOException("安装包校验失败");
                }
                mainHandler.post(() -> {
                    finishProgress(true);
                    onDone.run();
                });
            } catch (Exception e) {
                mainHandler.post(() -> {
                    finishProgress(false);
                    fail(e);
                    // 强制更新不能跳过：下载失败后重新给出更新对话框，可再试
                    if (config.isConstraint()) {
                        showUpdateDialog(false);
                    }
                });
            }
        }, "app-updater").start();
    }

    /**
     * Streams the APK into target + ".tmp" and renames it only after the whole body is read, so
     * target never holds a partial download. Throws IOException on a non-200 code, a directory
     * that cannot be created, or a rename that fails.
     */
    public void downloadTo(File target) throws IOException {
        File dir = target.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            throw new IOException("无法创建目录 " + dir);
        }
        File temp = new File(target.getPath() + ".tmp");
        HttpURLConnection connection = (HttpURLConnection) new URL(config.getApkUrl()).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        connection.setInstanceFollowRedirects(true);
        try {
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("下载失败，HTTP " + code);
            }
            // getContentLength returns -1 when the server sends no length; in that case no
            // progress is reported.
            long total = connection.getContentLength();
            long done = 0;
            int lastPercent = -1;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    done += read;
                    if (total > 0) {
                        // Example: 4,096 of 81,920 bytes read gives 4096*100/81920 = 5. Long
                        // arithmetic keeps done*100 from overflowing on large files.
                        int percent = (int) (done * 100 / total);
                        // Posting only when the value changes limits UI updates to about 101 per
                        // download, not one per 8 KB chunk.
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            mainHandler.post(() -> showProgress(percent));
                        }
                    }
                }
            }
        } finally {
            connection.disconnect();
        }
        // An older file with the same name is removed first, so renameTo can put the new one in
        // its place.
        if (target.exists()) {
            target.delete();
        }
        if (!temp.renameTo(target)) {
            throw new IOException("无法保存安装包 " + target);
        }
    }

    public void showProgress(int percent) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.setProgress(percent);
        }
        if (config.isShowNotification()) {
            notifyProgress(percent);
        }
    }

    public void notifyProgress(int percent) {
        NotificationManager manager = (NotificationManager) activity.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        // Android 8 and later need the channel before notify. Creating an existing channel id
        // again adds no second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "版本更新", NotificationManager.IMPORTANCE_LOW));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(activity.getApplicationContext(), CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle("正在下载新版本")
                .setContentText(percent + "%")
                .setProgress(100, percent, false)
                .setOnlyAlertOnce(true)
                .setOngoing(true);
        manager.notify(NOTIFICATION_ID, builder.build());
    }

    public void finishProgress(boolean success) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
        if (config.isShowNotification()) {
            NotificationManager manager = (NotificationManager) activity.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                manager.cancel(NOTIFICATION_ID);
            }
        }
    }

    /**
     * 拉起系统安装界面
     */
    public void install(File apk) {
        try {
            Context context = activity.getApplicationContext();
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk);
            } else {
                uri = Uri.fromFile(apk);
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            // The read grant lets the installer open the content URI.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivity(intent);
        } catch (Exception e) {
            fail(e);
        }
    }

    /**
     * 安装包保存位置：targetPath（为空时用应用的下载目录）下，以版本号命名
     */
    public File apkFile() {
        File dir;
        // Example: with targetPath empty and newVersion "2.1.0", the path is <downloads
        // dir>/<packageName>_2.1.0.apk. A later run for the same version finds the same file.
        if (!TextUtils.isEmpty(config.getTargetPath())) {
            dir = new File(config.getTargetPath());
        } else {
            dir = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            // getExternalFilesDir returns null when shared storage is unavailable; the cache
            // directory is the fallback.
            if (dir == null) {
                dir = new File(activity.getCacheDir(), "download");
            }
        }
        String version = TextUtils.isEmpty(config.getNewVersion()) ? "latest" : config.getNewVersion();
        return new File(dir, activity.getPackageName() + "_" + version + ".apk");
    }

    /**
     * 已下载且 MD5 一致的安装包可直接安装；没有 MD5 时无法校验，视为未下载
     */
    public boolean isApkReady(File apk) {
        return apk.exists() && !TextUtils.isEmpty(config.getNewMd5()) && config.getNewMd5().equalsIgnoreCase(md5(apk));
    }

    public static String md5(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                // "%02x" writes each byte as two lowercase hex digits, negative bytes included (-1
                // gives "ff"), so a digest is always 32 characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            // An unreadable file yields "", which never equals a non-empty expected MD5, so the
            // file counts as not ready or as failed.
            return "";
        }
    }

    public void fail(Exception e) {
        if (failureListener != null) {
            failureListener.onFailure(e);
        }
    }

    /**
     * Any field may be left unset. update() then returns without doing anything if activity or
     * config is null.
     */
    public static class Builder {
        public Activity activity;
        public UpdateConfig config;
        public OnFailureListener failureListener;

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setConfig(UpdateConfig config) {
            this.config = config;
            return this;
        }

        public Builder setOnFailureListener(OnFailureListener listener) {
            this.failureListener = listener;
            return this;
        }

        public Updater build() {
            return new Updater(this);
        }
    }
}
