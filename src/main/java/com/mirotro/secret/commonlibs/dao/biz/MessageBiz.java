package com.mirotro.secret.commonlibs.dao.biz;

import com.mirotro.secret.commonlibs.dao.https.ApiHelper;
import com.mirotro.secret.commonlibs.dao.https.RetrofitCallback;
import com.mirotro.secret.commonlibs.dao.https.rxjava.SchedulerTransformer;
import com.mirotro.secret.commonlibs.dao.model.resp.message.MessageHomeModel;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.EmptyUtils;

import app.listener.ResultCallback;

import java.util.List;

public class MessageBiz {

    public static void queryMsgData(RetrofitCallback<List<MessageHomeModel>> resultCallback) {
        if (!LoginBiz.isLogin()) {
            return;
        }

        ApiHelper.post().queryMsg().compose(SchedulerTransformer.transformer()).subscribe(new RetrofitCallback<List<MessageHomeModel>>() {
            @Override
            public void onError(String error) {
                super.onError(error);
                resultCallback.onError(error);
            }

            @Override
            public void onSuccess(List<MessageHomeModel> data) {
                super.onSuccess(data);
                resultCallback.onSuccess(data);
            }
        });
    }

    public static void queryMsgData(ResultCallback<Long> resultCallback) {
        if (!LoginBiz.isLogin()) {
            resultCallback.onResult(0L);
            return;
        }

        ApiHelper.post().queryMsg().compose(SchedulerTransformer.transformer()).subscribe(new RetrofitCallback<List<MessageHomeModel>>() {
            @Override
            public void onError(String error) {
                resultCallback.onResult(0L);
            }

            @Override
            public void onSuccess(List<MessageHomeModel> data) {
                super.onSuccess(data);

                long msgNum = getMsgNum(data);
                resultCallback.onResult(msgNum);
            }
        });
    }

    public static long getMsgNum(List<MessageHomeModel> data) {
        if (EmptyUtils.isEmpty(data)) {
            return 0L;
        }

        long msgNum = 0;
        for (MessageHomeModel messageHomeModel : data) {
            msgNum += messageHomeModel.getNoReading();
        }
        return msgNum;
    }
}
