/*
 * Downloads an image from a full URL through the download Retrofit instance and passes the
 * response body's byte stream to the caller. Errors reach the callback on the UI thread with a
 * fixed message, and the original message is dropped. Success is passed on the thread that
 * delivers the subscription, with no switch to the UI thread.
 */
package com.mirotro.secret.commonlibs.dao.biz;

import com.mirotro.secret.commonlibs.dao.https.RetrofitCallback;
import com.mirotro.secret.commonlibs.dao.https.RetrofitExt;
import com.mirotro.secret.commonlibs.dao.https.download_upload.DownloadUploadService;
import com.mirotro.secret.commonlibs.dao.https.rxjava.SchedulerTransformer;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.ThreadUtils;

import java.io.InputStream;

import okhttp3.ResponseBody;

public class DownLoadImageBiz {
    public static void downloadImage(String url, final RetrofitCallback<InputStream> callback) {
        RetrofitExt.getInstanceDownload(null).create(DownloadUploadService.class)
                .downloadFileWithDynamicUrl(url).compose(SchedulerTransformer.<ResponseBody>transformerSync())
                .subscribe(new RetrofitCallback<ResponseBody>() {
                    @Override
                    public void onError(String errorMessage) {
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                callback.onError("异常");
                            }
                        });
                    }


                    @Override
                    public void onSuccess(ResponseBody responseBody) {
                        // The caller takes over the stream; with OkHttp, closing the byteStream
                        // also releases the response body.
                        callback.onSuccess(responseBody.byteStream());
                    }
                });
    }
}
