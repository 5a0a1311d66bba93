/*
 * Runs on the UI thread once the last URL is in, passing the callback's activity and URL list to
 * FeedbackActivity.triggerSubmitFeedback.
 */
package com.mirotro.secret.activity.setting;

public class UploadCompleteRunnable implements Runnable {
    private final ImageUploadCallback callback;
    public UploadCompleteRunnable(ImageUploadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        FeedbackActivity.triggerSubmitFeedback(callback.activity, callback.uploadedUrls);

    }
}
