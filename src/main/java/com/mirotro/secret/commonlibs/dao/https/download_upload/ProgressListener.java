package com.mirotro.secret.commonlibs.dao.https.download_upload;

/**
 * 类描述: 上传/下载进度回调
 * Called on the network thread as bytes go out or come in.
 */
public interface ProgressListener {
    /**
     * @param bytes         bytes transferred so far
     * @param contentLength total length, or -1 when unknown
     * @param done          true once the whole body has been transferred
     */
    void onProgress(long bytes, long contentLength, boolean done);
}
