/*
 * Uploads local image files to Qiniu cloud storage and returns download URLs for them. Each
 * single-file upload first asks the API for an upload token and object key. It then moves to a
 * background thread, where a Qiniu UploadManager puts the file and reports a URL built from a
 * fixed CDN prefix, the response path and the key. The list variants start one such upload per
 * path and collect the URLs by input index. uploadAvatar chains one upload with an API call that
 * registers the URL as the avatar.
 */
package com.mirotro.secret.commonlibs.dao.biz;

import android.util.SparseArray;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.mirotro.secret.commonlibs.dao.https.ApiHelper;
import com.mirotro.secret.commonlibs.dao.https.RetrofitCallback;
import com.mirotro.secret.commonlibs.dao.https.extmodel.Ext194Model;
import com.mirotro.secret.commonlibs.dao.https.rxjava.SchedulerTransformer;
import com.mirotro.secret.commonlibs.dao.model.req.ReqAvatarUploadParams;
import com.mirotro.secret.commonlibs.dao.model.resp.user.UserAvatarTokenModel;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.ThreadUtils;

import feedback.ProgressHud;
import feedback.ToastHelper;

import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 图片上传业务层
 *
 * @func
 */
public class UploadImgBiz {


    /**
     * 默认配置
     *
     * @func
     */
    public static Configuration initDefaultConfig() {
        // Files above 1 MB go up in 512 KB chunks, so a 1.5 MB file is sent as three chunks and a
        // 900 KB file as a single put. Both timeouts are 30 seconds.
        Configuration.Builder builder = new Configuration.Builder()
                .chunkSize(512 * 1024)        //分片上传时，每片的大小
                .putThreshhold(1024 * 1024)   // 启用分片上传阀值
                .connectTimeout(30)           // 链接超时
                .responseTimeout(30);         // 服务器响应超时
        String localHost = Ext194Model.host();
        // A null host selects Qiniu's fixed zone0 over HTTPS.
        if (localHost == null) {
            builder.useHttps(true)            // 使用https请求
                    .zone(FixedZone.zone0);   // 设置区域
        } else {
            // 本地环境: the local server named by the API-host setting is the upload host too.
            URI uri = URI.create(localHost);
            builder.useHttps("https".equalsIgnoreCase(uri.getScheme()))
                    .zone(new FixedZone(new String[]{uri.getAuthority()}));
        }
        return builder.build();
    }

    /**
     * 上传头像
     *
     * @param compressPath
     * @func
     */
    public static void uploadAvatar(String compressPath, final RetrofitCallback<String> retrofitCallback) {
        // An error at the storage stage only dismisses the progress view and shows a toast;
        // retrofitCallback is not told about it.
        uploadOss(compressPath, new RetrofitCallback<String>() {
            @Override
            public void onError(String errMsg) {
                // The error is posted to the UI thread so the progress view and toast are touched
                // there, whichever thread delivers the error.
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ProgressHud.dismissProgress();
                        ToastHelper.showError(errMsg);
                    }
                });
            }

            @Override
            public void onSuccess(final String url) {
                super.onSuccess(url);
                // retrofitCallback hears of both success and a failed registration.
                ApiHelper.post().uploadAvatar(new ReqAvatarUploadParams(url))
                        .compose(SchedulerTransformer.transformer())
                        .subscribe(new RetrofitCallback<String>() {
                            @Override
                            public void onSuccess(String result) {
                                super.onSuccess(result);
                                // The caller receives the uploaded CDN url, not the result string
                                // from the registration call.
                                retrofitCallback.onSuccess(url);
                            }

                            @Override
                            public void onError(String errMsg) {
                                retrofitCallback.onError(errMsg);
                            }
                        });
            }
        });
    }

    /**
     * 上传图片
     *
     * @param data
     */
    public static void uploadImages(List<String> data, final RetrofitCallback<SparseArray<String>> retrofitCallback) {
        // Results are keyed by input index, so each URL sits at its path's position whatever order
        // the uploads finish in.
        final SparseArray<String> result = new SparseArray<>();
        // All uploads are started at once, and each one makes its own token request.
        for (int i = 0; i < data.size(); i++) {
            final int tempIndex = i;
            uploadOss(data.get(i), new RetrofitCallback<String>() {
                @Override
                public void onSuccess(String url) {
                    super.onSuccess(url);
                    result.put(tempIndex, url);
                    // Fires once every path has succeeded, e.g. with 3 paths after the third
                    // success. An empty list means retrofitCallback is never called; a failed upload
                    // is passed to retrofitCallback.onError.
                    if (data.size() == result.size()) {
                        retrofitCallback.onSuccess(result);
                    }
                }

                @Override
                public void onError(String errMsg) {
                    // Every failing upload calls onError, so two failures mean two onError calls.
                    // After any failure the size check never passes, so successes already
                    // collected are not delivered.
                    retrofitCallback.onError(errMsg);
                }
            });
        }
    }

    /**
     * 七牛OSS上传列表图片
     *
     * @param data
     */
    public static void uploadOss(List<String> data, final RetrofitCallback<SparseArray<String>> retrofitCallback) {
        // Delegates straight to uploadImages with the same list and callback.
        uploadImages(data, retrofitCallback);
    }

    /**
     * 七牛OSS上传列表图片
     *
     * @param data
     */
    public static void uploadOss(SparseArray<String> data, final RetrofitCallback<SparseArray<String>> retrofitCallback) {
        List<String> list = new ArrayList<>();
        // Values are read by key i, so keys are expected to run from 0 to size-1. For example,
        // keys 0, 1 and 2 give a three-path list in key order.
        for (int i = 0; i < data.size(); i++) {
            list.add(i, data.get(i));
        }
        uploadImages(list, retrofitCallback);
    }

    /**
     * 七牛OSS上传列表图片
     *
     * @param data
     */
    public static void uploadOss(String[] data, final RetrofitCallback<SparseArray<String>> retrofitCallback) {
        // Arrays.asList wraps the array without copying, and uploadImages only reads from it.
        uploadImages(Arrays.asList(data), retrofitCallback);
    }

    /**
     * 七牛OSS上传
     *
     * @func
     */
    public static void uploadOss(final String compressPath, final RetrofitCallback<String> retrofitCallback) {
        // A fresh token and object key are requested for every file.
        ApiHelper.post().queryQiNiuUploadToken()
                .compose(SchedulerTransformer.transformer())
                .subscribe(new RetrofitCallback<UserAvatarTokenModel>() {
                    @Override
                    public void onSuccess(final UserAvatarTokenModel data) {
                        super.onSuccess(data);
                        // A null token response is reported as an error instead of reaching the
                        // upload.
                        if (data == null) {
                            retrofitCallback.onError("请求数据失败");
                            return;
                        }
                        // The Qiniu put runs on a worker thread, not on the thread that delivered
                        // the API callback.
                        ThreadUtils.runOnSubThread(new Runnable() {
                            @Override
                            public void run() {
                                uploadOss(data, compressPath, retrofitCallback);
                            }
                        });
                    }

                    @Override
                    public void onError(String errMsg) {
                        retrofitCallback.onError(errMsg);
                    }
                });
    }

    /**
     * 七牛OSS上传
     *
     * @param data
     * @param compressPath
     * @func
     */
    public static void uploadOss(UserAvatarTokenModel data, String compressPath, final RetrofitCallback<String> retrofitCallback) {
        // A new UploadManager with the default configuration is built for each file.
        UploadManager uploadManager = new UploadManager(initDefaultConfig());
        final UpCompletionHandler completionHandler = (key, info, res) -> {
            if (info.isOK()) {
                // The URL joins the fixed CDN prefix, the path from the response info and the
                // object key, with no separator added.
                retrofitCallback.onSuccess("http://downcdn.example" + info.path + key);
            } else {
                retrofitCallback.onError("上传图片失败!");
            }
        };
        // No extra parameters, no mime type, CRC checking off, and a progress handler that ignores
        // progress.
        final UploadOptions uploadOptions = new UploadOptions(null, null, false, (key, percent) -> {
        }, null);
        // The object key and the token both come from the server's token response; compressPath is
        // the local file that is read.
        uploadManager.put(compressPath, data.getFilepath(), data.getToken(), completionHandler, uploadOptions);
    }
}
