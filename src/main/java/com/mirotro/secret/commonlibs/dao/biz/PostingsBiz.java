/*
 * Wraps the posts-and-comments endpoints. Each method fills a request model, for list queries a
 * ReqPageModel holding page, size, a sort string and a params object, then posts it through
 * ApiHelper.post(), applies SchedulerTransformer and subscribes the caller's callback. The
 * unread-notice helpers instead turn the paged response into a plain integer count and return 0
 * without a request when the user is not logged in. getShareImageUrl makes no request; it only
 * picks a URL from a post model.
 */
package com.mirotro.secret.commonlibs.dao.biz;

import com.mirotro.secret.commonlibs.dao.https.ApiHelper;
import com.mirotro.secret.commonlibs.dao.https.RetrofitCallback;
import com.mirotro.secret.commonlibs.dao.https.rxjava.SchedulerTransformer;
import com.mirotro.secret.commonlibs.dao.model.base.ReqBaseDataIDModel;
import com.mirotro.secret.commonlibs.dao.model.base.ReqBaseParamIDModel;
import com.mirotro.secret.commonlibs.dao.model.base.ReqPageModel;
import com.mirotro.secret.commonlibs.dao.model.common.img.ImageCommonModel;
import com.mirotro.secret.commonlibs.dao.model.req.postings.ReqCommentIDParams;
import com.mirotro.secret.commonlibs.dao.model.req.postings.ReqDataSystemModel;
import com.mirotro.secret.commonlibs.dao.model.req.postings.ReqPostingsIDParam;
import com.mirotro.secret.commonlibs.dao.model.req.postings.ReqReceiveCommonModel;
import com.mirotro.secret.commonlibs.dao.model.req.postings.ReqSubjectCommonModel;
import com.mirotro.secret.commonlibs.dao.model.req.postings.ReqSystemModel;
import com.mirotro.secret.commonlibs.dao.model.req.postings.ReqUserPostingsIDParam;
import com.mirotro.secret.commonlibs.dao.model.resp.PageModel;
import com.mirotro.secret.commonlibs.dao.model.resp.postings.CommentModel;
import com.mirotro.secret.commonlibs.dao.model.resp.postings.PostingsCommentModel;
import com.mirotro.secret.commonlibs.dao.model.resp.postings.ResPostingsModel;
import com.mirotro.secret.commonlibs.dao.model.resp.postings.ResRecommendUserInfoModel;

import app.listener.ResultCallback;

import io.reactivex.Observer;

import java.util.ArrayList;
import java.util.List;

public class PostingsBiz {

    //删除评论。
    public static void deleteComment(long userPostingsCommentId, RetrofitCallback<Integer> resultCallback) {
        // The comment id goes in a ReqBaseDataIDModel; the caller's callback is the subscriber, so
        // it receives the server's integer result unchanged.
        ReqBaseDataIDModel baseDataIDModel = new ReqBaseDataIDModel(userPostingsCommentId);
        ApiHelper.post().deleteComment(baseDataIDModel).compose(SchedulerTransformer.transformer()).subscribe(resultCallback);
    }

    //删除动态
    public static void deletePostings(ResPostingsModel resPostingsModel, RetrofitCallback<Integer> resultCallback) {
        ReqPostingsIDParam reqPostingsIDParam = new ReqPostingsIDParam();
        // Only the id is taken from the post model.
        reqPostingsIDParam.setPostingsId(resPostingsModel.getId());
        ApiHelper.post().deletePostings(reqPostingsIDParam).compose(SchedulerTransformer.transformer()).subscribe(resultCallback);
    }

    //加载推荐用户
    public static void loadRecommendUser(RetrofitCallback<List<ResRecommendUserInfoModel>> resultCallback) {
        ApiHelper.post().queryFollowRecommendUser().compose(SchedulerTransformer.transformer()).subscribe(resultCallback);
    }

    //查询评论详情
    public static void queryCommentDetails(int page, int size, long commentId, RetrofitCallback<PageModel<PostingsCommentModel>> resultCallback) {
        ReqPageModel<ReqCommentIDParams> reqPageModel = new ReqPageModel<>();
        reqPageModel.setSize(size);
        reqPageModel.setPage(page);
        // Sort "id,desc" asks for the highest ids first; page and size pass through unchanged.
        reqPageModel.setSort("id,desc");

        ReqCommentIDParams reqCommentIDParams = new ReqCommentIDParams(commentId);
        reqPageModel.setParams(reqCommentIDParams);

        ApiHelper.post().queryCommentDetails(reqPageModel).compose(SchedulerTransformer.transformer()).subscribe(resultCallback);
    }

    //查询推荐数据
    public static void querySystemRecommended(int page, int size, RetrofitCallback<PageModel<ResPostingsModel>> resultCallback) {
        ReqPageModel<Object> reqPageModel = new ReqPageModel<>();
        reqPageModel.setSize(size);
        reqPageModel.setPage(page);
        reqPageModel.setSort("id,desc");

        ReqSystemModel reqSystemModel = new ReqSystemModel();
        // Type "Postings" is the only filter set on the recommendation query.
        reqSystemModel.setType("Postings");
        reqPageModel.setParams(reqSystemModel);

        ApiHelper.post().querySystemRecommended(reqPageModel).compose(SchedulerTransformer.transformer()).subscribe(resultCallback);
    }

    //查询用户关注的数据
    public static void queryFollowUserPostings(int page, int size, String lastTime, RetrofitCallback<PageModel<ResPostingsModel>> resultCallback) {
        ReqPageModel<Object> reqPageModel = new ReqPageModel<>();
        reqPageModel.setSize(size);
        reqPageModel.setPage(page);
        reqPageModel.setSort("id,desc");

        ReqUserPostingsIDParam reqUserPostingsIDParam = new ReqUserPostingsIDParam();
        // lastTime goes into the params object, not the page fields, and is forwarded as given.
        reqUserPostingsIDParam.setLastTime(lastTime);
        reqPageModel.setParams(reqUserPostingsIDParam);

        ApiHelper.post().queryFollowUserPostings(reqPageModel).compose(SchedulerTransformer.transformer()).subscribe(resultCallback);
    }

    //查询动态详情
    public static void queryPostingsDetail(long userPostingsId, RetrofitCallback<ResPostingsModel> resultCallback) {
        ReqBaseParamIDModel paramIDModel = new ReqBaseParamIDModel(userPostingsId);
        ApiHelper.post().queryPostingsDetail(paramIDModel).compose(SchedulerTransformer.transformer()).subscribe(resultCallback);
    }

    //回复评论
    public static void replyComment(long comment, String content, RetrofitCallback<Integer> resultCallback) {
        ReqReceiveCommonModel reqReceiveCommonModel = new ReqReceiveCommonModel();
        // A reply to a comment sets parentContentId, while replyPostings sets userPostingsId
        // instead; content fills the same field in both.
        reqReceiveCommonModel.setParentContentId(comment);
        reqReceiveCommonModel.setContent(content);

        ApiHelper.post().replyComment(reqReceiveCommonModel).compose(SchedulerTransformer.transformer()).subscribe(resultCallback);
    }

    /**
     * Loads the top-level comments of one post (level "Root"), newest creation time first. idList
     * fills the notIn field, a list of comment ids the server is asked to leave out, and lastTime
     * is forwarded as given.
     */
    public static void queryPostingsComments(int page, int size, long userPostingsId, String lastTime, List<Long> idList, RetrofitCallback<PageModel<PostingsCommentModel>> resultCallback) {
        ReqPageModel<ReqUserPostingsIDParam> reqPageModel = new ReqPageModel<>();
        reqPageModel.setSize(size);
        reqPageModel.setPage(page);
        reqPageModel.setSort("creationTime,desc");

        ReqUserPostingsIDParam reqUserPostingsIDParam = new ReqUserPostingsIDParam();
        reqUserPostingsIDParam.setLevel("Root");
        reqUserPostingsIDParam.setUserPostingsId(userPostingsId);
        reqUserPostingsIDParam.setLastTime(lastTime);
        reqUserPostingsIDParam.setNotIn(idList);

        reqPageModel.setParams(reqUserPostingsIDParam);

        ApiHelper.post().queryPostingsComments(reqPageModel).compose(SchedulerTransformer.transformer()).subscribe(resultCallback);
    }

    public static void replyPostings(long userPostingsId, String content, RetrofitCallback<Integer> resultCallback) {
        ReqReceiveCommonModel reqReceiveCommonModel = new ReqReceiveCommonModel();
        reqReceiveCommonModel.setUserPostingsId(userPostingsId);
        reqReceiveCommonModel.setContent(content);

        ApiHelper.post().replyPostings(reqReceiveCommonModel).compose(SchedulerTransformer.transformer()).subscribe(resultCallback);
    }

    //点赞记录
    public static void queryAwesomeList(int page, int size, RetrofitCallback<PageModel<CommentModel>> resultCallback) {
        ReqPageModel<Object> reqPageModel = new ReqPageModel<>();
        reqPageModel.setSize(size);
        reqPageModel.setPage(page);
        // Thumb-up records sort by thumbUpTime, newest first.
        reqPageModel.setSort("thumbUpTime,desc");

        // An empty Object is sent as params rather than null, since this query sets no filter.
        reqPageModel.setParams(new Object());

        ApiHelper.post().queryAwesomeList(reqPageModel).compose(SchedulerTransformer.transformer()).subscribe(resultCallback);
    }

    //评论记录
    public static void queryCommentList(int page, int size, RetrofitCallback<PageModel<CommentModel>> resultCallback) {
        ReqPageModel<Object> reqPageModel = new ReqPageModel<>();
        reqPageModel.setSize(size);
        reqPageModel.setPage(page);
        // Comment records sort by creationTime, newest first, with the same empty params object.
        reqPageModel.setSort("creationTime,desc");

        reqPageModel.setParams(new Object());

        ApiHelper.post().queryCommentList(reqPageModel).compose(SchedulerTransformer.transformer()).subscribe(resultCallback);
    }

    //消息中心 通知消息点赞消息数量
    public static void queryNoticeMsgNum(final String triggerType, final ResultCallback<Integer> callback) {

        // When not logged in, the callback gets 0 at once and no request is sent.
        if (!LoginBiz.isLogin()) {
            callback.onResult(0);
            return;
        }

        ReqPageModel<ReqSystemModel> paramsreq = new ReqPageModel<>();
        // Page size 1 makes the total page count equal the number of matching messages. For
        // example, with 7 unread notices the server reports 7 pages of one item each, so
        // getTotalPages serves as the count.
        paramsreq.setSize(1);
        paramsreq.setPage(0);

        ReqSystemModel reqSystemModel = new ReqSystemModel();
        // Filters on unread (readStatus "No") messages in the SystemMessage channel with the given
        // trigger type.
        reqSystemModel.setReadStatus("No");

        List<String> mesChannelList = new ArrayList<>();
        mesChannelList.add("SystemMessage");
        reqSystemModel.setMesChannelList(mesChannelList);
        reqSystemModel.setTriggerType(triggerType);
        paramsreq.setParams(reqSystemModel);

        ApiHelper.post().querySystemMsg(paramsreq).compose(SchedulerTransformer.transformer()).subscribe(new RetrofitCallback<PageModel<Object>>() {
            @Override
            public void onError(String error) {
                // Failure counts as 0, so the caller always receives a number.
                callback.onResult(0);
            }

            @Override
            public void onSuccess(PageModel<Object> newModel) {
                super.onSuccess(newModel);

                // Only the total page count is read, cast to int; the items themselves are
                // ignored.
                callback.onResult((int) newModel.getTotalPages());
            }
        });
    }

    //通知消息圈消息数量
    public static void queryPoolNoticeNum(ResultCallback<Integer> resultCallback) {
        // Checked here as well as inside each queryNoticeMsgNum call.
        if (!LoginBiz.isLogin()) {
            resultCallback.onResult(0);
            return;
        }

        // Runs the two counts one after the other, thumb-ups only after comments have returned,
        // and reports their sum. For example, 3 unread comment notices and 4 thumb-up notices give
        // 7. Because each inner count reports 0 on error or when logged out, the sum is always
        // delivered.
        queryNoticeMsgNum("UserCommentNotify", new ResultCallback<Integer>() {
            @Override
            public void onResult(Integer commentCount) {
                queryNoticeMsgNum("UserThumbUpNotify", new ResultCallback<Integer>() {
                    @Override
                    public void onResult(Integer thumbUpCount) {
                        int commitNum = commentCount.intValue() + thumbUpCount.intValue();
                        resultCallback.onResult(commitNum);
                    }
                });
            }
        });
    }

    //上报查看动态详情
    public static void uploadPostingsDetails(long subjectId, RetrofitCallback<Integer> resultCallback) {
        ReqSubjectCommonModel reqSubjectCommonModel = new ReqSubjectCommonModel();
        reqSubjectCommonModel.setSubjectId(subjectId);
        // Subject "QueryPostingsInfo" with subjectId records one view of that post.
        reqSubjectCommonModel.setSubject("QueryPostingsInfo");
        ApiHelper.post().queryPostingsDetailsTransactor(reqSubjectCommonModel).compose(SchedulerTransformer.transformer()).subscribe(resultCallback);
    }

    //更新已经查看过圈子详情
    public static void uploadAlreadyReadPostings(List<Long> subjectId, RetrofitCallback<Long> resultCallback) {
        ReqSubjectCommonModel reqSubjectCommonModel = new ReqSubjectCommonModel();
        reqSubjectCommonModel.setSubjectIds(subjectId);
        // Marks every id in the list as read under subject "Postings" in a single request.
        reqSubjectCommonModel.setSubject("Postings");
        ApiHelper.post().uploadAlreadyReadPostings(reqSubjectCommonModel).compose(SchedulerTransformer.transformer()).subscribe(resultCallback);
    }

    /**
     * Sends the given trigger type as a one-item list together with the SystemMessage channel.
     * Unlike the other methods here, it accepts any RxJava Observer of a list of ids, not only a
     * RetrofitCallback.
     */
    public static void uploadCommentThumbRecord(String type, Observer<? super List<Long>> resultCallback) {
        ReqDataSystemModel reqDataSystemModel = new ReqDataSystemModel();

        List<String> mesChannelList = new ArrayList<>();
        mesChannelList.add("SystemMessage");
        reqDataSystemModel.setMesChannelList(mesChannelList);

        List<String> triggerTypeList = new ArrayList<>();
        triggerTypeList.add(type);

        reqDataSystemModel.setTriggerTypeList(triggerTypeList);

        ApiHelper.post().uploadCommentThumbRecord(reqDataSystemModel).compose(SchedulerTransformer.transformer()).subscribe(resultCallback);
    }

    /**
     * 帖子拼接分享图片链接
     *
     * @param postingsModel 圈圈model
     */
    public static String getShareImageUrl(ResPostingsModel postingsModel) {
        // Picks the first image whose status is not "Disable", compared ignoring case. With no
        // images, or with every image disabled, it falls back to the author's avatar URL from the
        // user snapshot, and it returns null when that snapshot is absent too.
        if (postingsModel.getImgs() != null) {
            for (ImageCommonModel commonModel : postingsModel.getImgs()) {
                if (!commonModel.getStatus().equalsIgnoreCase("Disable")) {
                    return commonModel.getUrl();
                }
            }
        }
        if (postingsModel.getUserSnapshot() != null) {
            return postingsModel.getUserSnapshot().getAvatarUrl();
        }
        return null;
    }
}
