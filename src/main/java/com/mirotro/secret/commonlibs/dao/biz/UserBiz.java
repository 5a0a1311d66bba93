/*
 * Wraps the follow-related server calls: checking the follow status between two users, following,
 * and unfollowing. Each method builds a request model, sends it through ApiHelper.post(), applies
 * SchedulerTransformer for threading, and relays the outcome to the caller's RetrofitCallback
 * through an inner callback. UserBiz holds no instance fields, so calls do not affect one another.
 */
package com.mirotro.secret.commonlibs.dao.biz;

import com.mirotro.secret.commonlibs.dao.https.ApiHelper;
import com.mirotro.secret.commonlibs.dao.https.RetrofitCallback;
import com.mirotro.secret.commonlibs.dao.https.rxjava.SchedulerTransformer;
import com.mirotro.secret.commonlibs.dao.model.req.account.ReqFollowStatusModel;
import com.mirotro.secret.commonlibs.dao.model.req.user.ReqUserFollowParams;
import com.mirotro.secret.commonlibs.dao.model.resp.course.UserFollowStatus;

public class UserBiz {
    /**
     * LOCK is itself a UserBiz instance, used only as the monitor for lazily creating userBiz; it
     * is a different object from the one getInstance returns.
     */
    public static final UserBiz LOCK = new UserBiz();
    public static volatile UserBiz userBiz;

    /**
     * Double-checked locking: the volatile field publishes the fully built instance to other
     * threads, and the second null test inside the lock stops two racing threads from each
     * creating one.
     */
    public static UserBiz getInstance() {
        if (userBiz == null) {
            synchronized (LOCK) {
                if (userBiz == null) {
                    userBiz = new UserBiz();
                }
            }
        }
        return userBiz;
    }

    /**
     * 判断自己是否需要关注对方用户（根据对方id）
     *
     * @param myUserId      自己id
     * @param targetUserId  对方用户id
     */
    public void followStatus(long myUserId, long targetUserId, RetrofitCallback<String> retrofitCallback) {
        // The UserFollowStatus response is reduced to its followStatus string before it reaches
        // the caller, which is why the caller's callback is typed String rather than taking the
        // full model.
        ApiHelper.post()
                .reqFollowStatus(
                        new ReqFollowStatusModel(myUserId, targetUserId))
                .compose(SchedulerTransformer.transformer())
                .subscribe(new RetrofitCallback<UserFollowStatus>() {
                    @Override
                    public void onError(String message) {
                        retrofitCallback.onError(message);
                    }

                    @Override
                    public void onSuccess(UserFollowStatus result) {
                        // The base RetrofitCallback success handling runs before the result is
                        // forwarded.
                        super.onSuccess(result);
                        retrofitCallback.onSuccess(result.getFollowStatus());
                    }
                });
    }

    /**
     * 关注用户
     *
     * @param followedId 被关注用户的id
     */
    public void followUser(long followedId, RetrofitCallback<String> retrofitCallback) {
        // The server's reply string is passed through unchanged; unFollowUser below has the same
        // shape, with a different endpoint and the same ReqUserFollowParams body.
        ApiHelper.post()
                .reqUserFollow(
                        new ReqUserFollowParams(followedId))
                .compose(SchedulerTransformer.transformer())
                .subscribe(new RetrofitCallback<String>() {
                    @Override
                    public void onError(String message) {
                        retrofitCallback.onError(message);
                    }

                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        retrofitCallback.onSuccess(result);
                    }
                });
    }

    /**
     * 取关用户
     *
     * @param followedId 被取关用户的id
     */
    public void unFollowUser(long followedId, RetrofitCallback<String> retrofitCallback) {
        ApiHelper.post()
                .reqUserUnFollow(
                        new ReqUserFollowParams(followedId))
                .compose(SchedulerTransformer.transformer())
                .subscribe(new RetrofitCallback<String>() {
                    @Override
                    public void onError(String message) {
                        retrofitCallback.onError(message);
                    }

                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        retrofitCallback.onSuccess(result);
                    }
                });
    }
}
