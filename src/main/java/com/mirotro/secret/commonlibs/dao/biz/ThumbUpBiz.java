/*
 * Sends a like for one item. The id and the subject kind string are packed into a
 * ReqSubjectCommonModel, posted, and the caller's callback is subscribed directly.
 */
package com.mirotro.secret.commonlibs.dao.biz;

import com.mirotro.secret.commonlibs.dao.https.ApiHelper;
import com.mirotro.secret.commonlibs.dao.https.RetrofitCallback;
import com.mirotro.secret.commonlibs.dao.https.rxjava.SchedulerTransformer;
import com.mirotro.secret.commonlibs.dao.model.req.postings.ReqSubjectCommonModel;

/**
 * 点赞业务层
 *
 * @func
 */
public class ThumbUpBiz {

    /**
     * msgEnum is passed through unchecked as the subject value, so the server decides which values
     * it accepts.
     */
    public static void thumbUp(long msgId, String msgEnum, final RetrofitCallback<Integer> retrofitCallback) {
        ReqSubjectCommonModel reqSubjectCommonModel = new ReqSubjectCommonModel();
        reqSubjectCommonModel.setSubjectId(msgId);
        reqSubjectCommonModel.setSubject(msgEnum);
        ApiHelper.post().sendPostingsThumb(reqSubjectCommonModel)
                .compose(SchedulerTransformer.transformer())
                .subscribe(retrofitCallback);
    }
}
