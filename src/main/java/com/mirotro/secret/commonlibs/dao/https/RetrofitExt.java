/*
 * Holds lazily built, process-wide Retrofit instances, one per purpose: the default API with
 * FastJsonConverterFactory, an origin variant with FastJsonOriginConverterFactory, heartbeat,
 * WeiXin and download, each made by getInstance(String, Converter.Factory) under double-checked
 * locking on its own lock object. Base URLs are read from ApiHelper when an instance is first
 * created and stay fixed for its lifetime. Every cached instance gets the persistent cookie jar,
 * 30-second timeouts and the socket factory from XTrustManager, while the upload and
 * progress-download builders create a new Retrofit on every call and take their client from
 * OkHttpClientHelper instead.
 */
package com.mirotro.secret.commonlibs.dao.https;

import com.mirotro.secret.commonlibs.dao.https.converter.fastjsonorigin.FastJsonOriginConverterFactory;
import com.mirotro.secret.commonlibs.dao.https.converter.frastjson.FastJsonConverterFactory;
import com.mirotro.secret.commonlibs.dao.https.cookiejar.CookieJarBiz;
import com.mirotro.secret.commonlibs.dao.https.download_upload.OkHttpClientHelper;
import com.mirotro.secret.commonlibs.dao.https.download_upload.ProgressListener;

import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;

import okhttp3.OkHttpClient;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * 本类为封装的Retrofit实例
 */
public class RetrofitExt {
    /**
     * One lock per cached instance, so building one client never blocks the creation of another.
     */
    public static final Object s_lockObj    = new Object();
    public static final Object s_lockObj_original    = new Object();
    public static final Object s_lockObj_heart = new Object();
    public static final Object s_wei_xin_obj = new Object();
    public static final Object s_lockObj_download   = new Object();

    /**
     * volatile lets the unlocked null check see a Retrofit fully published by another thread,
     * which double-checked locking relies on.
     */
    public static volatile       Retrofit s_retrofit;
    public static volatile       Retrofit s_retrofit_origin;
    public static volatile       Retrofit s_retrofit_heart;
    public static volatile       Retrofit s_wei_xin_retrofit;
    public static volatile       Retrofit s_retrofit_download;

    /**
     * 默认的对象
     */
    public static Retrofit getInstance() {
        // The outer check skips locking once the instance exists; the inner one, under the lock,
        // stops two threads that both saw null from building two clients.
        if (null == s_retrofit) {
            synchronized (s_lockObj) {
                if (null == s_retrofit) {
                    // ApiHelper.getSecureHost() is read only here, so the ExtModel choice must be
                    // settled before the first request; a later host change never reaches this
                    // instance.
                    s_retrofit = getInstance(ApiHelper.getSecureHost(), FastJsonConverterFactory.create());
                    return s_retrofit;
                }
            }

        }
        return s_retrofit;
    }

    /**
     * 原始的
     */
    public static Retrofit getInstanceOrigin() {
        if (null == s_retrofit_origin) {
            synchronized (s_lockObj_original) {
                if (null == s_retrofit_origin) {
                    // Same secure host as the default instance; only the converter differs.
                    s_retrofit_origin = getInstance(ApiHelper.getSecureHost(), FastJsonOriginConverterFactory.create());
                    return s_retrofit_origin;
                }
            }
        }
        return s_retrofit_origin;
    }

    /**
     * 心跳的
     */
    public static Retrofit getInstanceHeart() {
        if (null == s_retrofit_heart) {
            synchronized (s_lockObj_heart) {
                if (null == s_retrofit_heart) {
                    // Uses the heartbeat endpoint as base URL instead of the secure host.
                    s_retrofit_heart = getInstance(ApiHelper.getHeartbeatEndpoint(), FastJsonConverterFactory.create());
                    return s_retrofit_heart;
                }
            }
        }
        return s_retrofit_heart;
    }

    public static Retrofit getWeiXinApiInstance() {
        if(null == s_wei_xin_retrofit) {
            synchronized (s_wei_xin_obj) {
                if (null == s_wei_xin_retrofit) {
                    s_wei_xin_retrofit = getInstance(ApiHelper.getWeiXinHost(), FastJsonOriginConverterFactory.create());
                    return s_wei_xin_retrofit;
                }
            }
        }
        return s_wei_xin_retrofit;
    }

    public static Retrofit getInstanceDownload() {
        if (null == s_retrofit_download) {
            synchronized (s_lockObj_download) {
                if (null == s_retrofit_download) {
                    // Same host and converter as getInstanceOrigin, but cached separately, so the
                    // two keep separate OkHttp clients.
                    s_retrofit_download = getInstance(ApiHelper.getSecureHost(), FastJsonOriginConverterFactory.create());
                    return s_retrofit_download;
                }
            }

        }
        return s_retrofit_download;
    }

    /**
     * 实例化Retrofit对象
     *
     * @param endpoint  主机地址
     * @param converter convert转换器
     */
    public static Retrofit getInstance(String endpoint, Converter.Factory converter) {
        // A fresh OkHttpClient per call, so each cached Retrofit has its own connection pool and
        // dispatcher.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.cookieJar(CookieJarBiz.getInstance().persistentCookieJar);

        builder.connectTimeout(30L, TimeUnit.SECONDS);
        builder.readTimeout(30L, TimeUnit.SECONDS);
        builder.writeTimeout(30L, TimeUnit.SECONDS);
        // callTimeout caps the whole call at 30 seconds, including connect, write and read, on top
        // of the per-phase limits.
        builder.callTimeout(30L, TimeUnit.SECONDS);

        SSLSocketFactory ssLSocketFactory = XTrustManager.createSSLSocketFactory();
        // When XTrustManager returns no socket factory, the client keeps OkHttp's default TLS
        // setup rather than failing.
        if (null != ssLSocketFactory) {
            builder.sslSocketFactory(ssLSocketFactory, new XTrustManager());
        }

        // Retrofit's baseUrl rejects an endpoint whose path does not end in /, so hosts from
        // ExtModel must keep that form.
        return new Retrofit.Builder()
                .client(builder.build())
                .baseUrl(endpoint)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(converter).build();
    }

    public static Retrofit getUploadInstance(ProgressListener progressListener) {
        // Not cached: each upload gets a new client whose request-body progress is reported to
        // progressListener.
        OkHttpClient.Builder builder = OkHttpClientHelper.addProgressRequestListener(progressListener);
        return new Retrofit.Builder()
                .client(builder.build())
                .baseUrl(ApiHelper.getSecureHost())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(FastJsonOriginConverterFactory.create())
                .build();
    }

    public static Retrofit getInstanceDownload(ProgressListener progressListener) {
        // Unlike the cached getInstanceDownload(), this overload builds a new instance per call
        // with response progress reporting.
        OkHttpClient.Builder builder = OkHttpClientHelper.addProgressResponseListener(progressListener);
        return new Retrofit.Builder()
                .client(builder.build())
                .baseUrl(ApiHelper.getSecureHost())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(FastJsonOriginConverterFactory.create())
                .build();
    }
}
