package com.mirotro.secret.commonlibs.dao.https.download_upload;

import io.reactivex.Observable;
import okhttp3.ResponseBody;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * 类描述: 文件下载
 */
public interface DownloadUploadService {
    /**
     * Downloads the file at the given full URL. The body is streamed, not held in memory, so the
     * caller reads it and closes it.
     */
    @Streaming
    @GET
    Observable<ResponseBody> downloadFileWithDynamicUrl(@Url String fileUrl);
}
