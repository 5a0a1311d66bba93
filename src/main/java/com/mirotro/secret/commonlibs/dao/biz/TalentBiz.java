/*
 * Sends two talent requests: a configuration query and a form submission. Each applies the shared
 * scheduler transformer and subscribes the caller's callback directly, so success and error reach
 * the caller unchanged and no state is kept here.
 */
package com.mirotro.secret.commonlibs.dao.biz;

import com.mirotro.secret.commonlibs.dao.https.ApiHelper;
import com.mirotro.secret.commonlibs.dao.https.RetrofitCallback;
import com.mirotro.secret.commonlibs.dao.https.rxjava.SchedulerTransformer;
import com.mirotro.secret.commonlibs.dao.model.req.talent.ReqTalentInfoModel;
import com.mirotro.secret.commonlibs.dao.model.resp.talent.TalentConfigModel;

/**
 * 名人堂Biz
 *
 * @func
 */
public class TalentBiz {

    /**
     * 查询名人堂承接通道
     *
     * @param retrofitCallback
     */
    public static void queryTalentConfig(RetrofitCallback<TalentConfigModel> retrofitCallback) {
        // The caller's callback is the subscriber itself, so it must handle onError on its own.
        ApiHelper.post().queryTalentConfig()
                .compose(SchedulerTransformer.transformer())
                .subscribe(retrofitCallback);
    }

    /**
     * 提交名人堂承接表单
     *
     * @param reqTalentInfoModel
     * @param retrofitCallback
     */
    public static void submitTalentInfo(ReqTalentInfoModel reqTalentInfoModel, RetrofitCallback<Integer> retrofitCallback) {
        // The Integer result comes straight from the server and is not interpreted here.
        ApiHelper.post().submitTalentInfo(reqTalentInfoModel)
                .compose(SchedulerTransformer.transformer())
                .subscribe(retrofitCallback);
    }
}
