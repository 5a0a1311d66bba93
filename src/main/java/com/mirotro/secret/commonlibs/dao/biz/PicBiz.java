/*
 * Asks the server to screen an image URL and reports the verdict through the two-method OnPicCheck
 * listener.
 */
package com.mirotro.secret.commonlibs.dao.biz;

import com.mirotro.secret.commonlibs.dao.db.entity.im.ReqUrlModel;
import com.mirotro.secret.commonlibs.dao.db.entity.im.ResSendorModel;
import com.mirotro.secret.commonlibs.dao.https.ApiHelper;
import com.mirotro.secret.commonlibs.dao.https.RetrofitCallback;
import com.mirotro.secret.commonlibs.dao.https.rxjava.SchedulerTransformer;

public class PicBiz {

    public interface OnPicCheck {

        void pass();

        void unpass();
    }

    /**
     * unpass is called only when the response code is 200 and the suggestion equals "block"
     * exactly, case-sensitive. Any other suggestion, any other code, or a request error calls
     * pass, so the listener always receives exactly one of the two calls.
     */
    public static void checkPic(String picUrl, OnPicCheck onPicCheck) {
        ReqUrlModel urlModelPram = new ReqUrlModel(picUrl);

        ApiHelper.post().checkPic(urlModelPram).compose(SchedulerTransformer.transformer()).subscribe(new RetrofitCallback<ResSendorModel>() {
            @Override
            public void onError(String error) {
                onPicCheck.pass();
            }

            @Override
            public void onSuccess(ResSendorModel data) {
                super.onSuccess(data);

                if (data.getResult().getCode() == 200) {
                    if ("block".equals(data.getResult().getResult().getSuggestion())) {
                        onPicCheck.unpass();
                    } else {
                        onPicCheck.pass();
                    }
                } else {
                    onPicCheck.pass();
                }
            }
        });
    }
}
