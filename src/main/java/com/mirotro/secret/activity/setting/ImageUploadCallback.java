/*
 * Handles the result of one image upload in a feedback batch; every callback of a submit shares
 * the same URL list and media list. A success appends its URL, and when the URL count reaches the
 * media count it posts UploadCompleteRunnable to the UI thread; an error closes the progress
 * dialog and shows the message there.
 */
package com.mirotro.secret.activity.setting;

import com.mirotro.secret.commonlibs.dao.https.RetrofitCallback;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.ThreadUtils;

import feedback.ProgressHud;
import feedback.ToastHelper;

import java.util.List;

public class ImageUploadCallback extends RetrofitCallback<String> {

    /**
     * Public so UploadCompleteRunnable can read the activity and URL list.
     */
    public final FeedbackActivity activity;
    public final List uploadedUrls;
    public final List mediaList;

    public ImageUploadCallback(FeedbackActivity activity,List uploadedUrls,List mediaList){
        this.activity = activity;
        this.uploadedUrls = uploadedUrls;
        this.mediaList = mediaList;
    }


    @Override
    public void onError(String message) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ProgressHud.dismissProgress();
                ToastHelper.showError(message);
            }
        });

    }

    @Override
    public void onSuccess(String s) {
        super.onSuccess(s);
        uploadedUrls.add(s);
        // Equality fires once: with 3 images, only the third success reaches size 3.
        if(uploadedUrls.size() == mediaList.size()) {
            ThreadUtils.runOnUiThread(new UploadCompleteRunnable(this));
        }
    }

}
