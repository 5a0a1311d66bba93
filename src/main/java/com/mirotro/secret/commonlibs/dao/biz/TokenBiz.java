/*
 * Fetches a token from the API and forwards only a successful result to the caller.
 */
package com.mirotro.secret.commonlibs.dao.biz;

import com.mirotro.secret.commonlibs.dao.https.ApiHelper;
import com.mirotro.secret.commonlibs.dao.https.RetrofitCallback;
import com.mirotro.secret.commonlibs.dao.https.rxjava.SchedulerTransformer;

/**
 * Token业务层
 *
 * @func
 */
public class TokenBiz {
    /**
     * token查询获得业务
     *
     * @param retrofitCallback
     */
    public static void queryToken(final RetrofitCallback<String> retrofitCallback) {
        // Only onSuccess is overridden, so a failed request goes to the base RetrofitCallback
        // handling. The caller's onError is never called from here.
        ApiHelper.post().queryToken()
                .compose(SchedulerTransformer.transformer())
                .subscribe(new RetrofitCallback<String>() {
                    @Override
                    public void onSuccess(String token) {
                        super.onSuccess(token);
                        retrofitCallback.onSuccess(token);
                    }
                });
    }
}
