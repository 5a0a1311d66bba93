/*
 * Base RxJava Observer for network calls that sends each emitted value to onSuccess and turns any
 * failure into a message for the user. onError(Throwable) maps the exception type to a text, sends
 * HTTP errors through onError(int, String), and every branch ends in onError(String), which on the
 * UI thread hides the progress HUD and shows a toast when the text is non-empty. onFinish runs
 * after both onError(Throwable) and onComplete, so subclasses can put cleanup there; onSubscribe
 * keeps no Disposable.
 */
package com.mirotro.secret.commonlibs.dao.https;

import android.net.ParseException;

import com.google.gson.JsonParseException;
import com.mirotro.secret.commonlibs.R;
import com.mirotro.secret.commonlibs.dao.https.converter.HttpsErrorException;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.EmptyUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.ResUtil;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.ThreadUtils;

import feedback.ProgressHud;
import feedback.ToastHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.UnknownServiceException;
import java.util.ServiceConfigurationError;

import org.json.JSONException;

import retrofit2.HttpException;

/**
 * 自定义RetrofitCallback
 */

public abstract class RetrofitCallback<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    /**
     * Subclasses can override this to react to the status code; by default the code is dropped and
     * only the message is shown.
     */
    public void onError(int httpCode, String error) {
        onError(error);
    }

    public void onError(final String errorMsg) {
        // Posted to the UI thread because the Observer callbacks may arrive on a worker thread,
        // while the HUD and toast touch views.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ProgressHud.dismissProgress();
                if (EmptyUtils.isNotEmpty(errorMsg)) {
                    ToastHelper.showError(errorMsg);
                }
            }
        });
    }

    @Override
    public void onError(Throwable e) {
        if (e instanceof HttpException) {     //   HTTP错误
            HttpException httpException = (HttpException) e;
            // The status code goes to the two-argument overload, and the exception's own message,
            // not a fixed text, becomes the toast.
            onError(httpException.code(), e.getMessage());
        } else if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException || e instanceof com.alibaba.fastjson.JSONException) {   //   解析json错误
            onError("JSON解析错误");
        } else if (e instanceof ConnectException) {   //   网络错误
            onError("连接网络错误");
        } else if (e instanceof UnknownServiceException) {
            onError("未知服务错误");
        } else if (e instanceof ServiceConfigurationError) {
            onError("服务器配置错误");
        } else if (e instanceof HttpsErrorException) {
            onError(e.getMessage());
        } else {
            onError(ResUtil.getString(R.string.restful_error_msg));
        }
        e.printStackTrace();
        // onFinish comes after the error handling, so an override of onError(String) still runs
        // before cleanup.
        onFinish();
    }

    @Override
    public void onComplete() {
        onFinish();
    }

    public void onFinish() {

    }

    public void onSuccess(T s) {

    }
}
