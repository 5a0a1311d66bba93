/*
 * Static entry points that open app screens by route path. Each method builds an ARouter request
 * for one path string, attaches its arguments as named extras and navigates. Methods that pass the
 * top activity and a request code start the target for a result, so that activity receives the
 * answer in onActivityResult. Short overloads only fill in default arguments and delegate to a
 * fuller method. Two paths differ: image preview starts ShowPictureActivity with a plain Intent,
 * and the prelude video first runs a network request and navigates only from its success callback.
 */
package app.base;

import android.content.Intent;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.mirotro.secret.commonlibs.R;
import com.mirotro.secret.commonlibs.dao.https.ApiHelper;
import com.mirotro.secret.commonlibs.dao.https.RetrofitCallback;
import com.mirotro.secret.commonlibs.dao.https.rxjava.SchedulerTransformer;
import com.mirotro.secret.commonlibs.dao.model.base.ReqPageModel;
import com.mirotro.secret.commonlibs.dao.model.req.ReqPreludeId;
import com.mirotro.secret.commonlibs.dao.model.resp.account.ReportParamModel;
import com.mirotro.secret.commonlibs.dao.model.resp.course.CourseModel;
import com.mirotro.secret.commonlibs.dao.model.resp.postings.PostingsCommentModel;
import com.mirotro.secret.commonlibs.dao.model.resp.search.SearchHotModel;
import com.mirotro.secret.commonlibs.dao.model.resp.video.ShotVideoModel;
import com.mirotro.secret.commonlibs.thirdparty.bigpic.ShowPictureActivity;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.ActivityUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.EmptyUtils;
import com.mirotro.secret.commonlibs.thirdparty.view.pictureselector.picture.entity.LocalMedia;

import app.viewer.ImageRectHelper;
import app.viewer.LabelItem;

import java.util.ArrayList;

public class AppRouter {

    /**
     * Opens a user page known only by IM id, passing user id 0 and request code 0 to
     * openUserDetail.
     */
    public static void openUserDetailByImId(String userImId) {
        openUserDetail(0, 0, userImId);
    }

    /**
     * Both ids always travel together as the extras userId and userImId, and callers fill the one
     * they lack with 0 or an empty string, as openUserDetailById does with "". The top activity
     * and requestCode go to navigation, so the result returns to whichever activity is in front at
     * call time.
     */
    public static void openUserDetail(int requestCode, long userId, String userImId) {
        ARouter.getInstance().build("/app/user/UserDetailActivity")
                .withLong("userId", userId)
                .withString("userImId", userImId)
                .navigation(ActivityUtils.getTopActivity(), requestCode);
    }

    // 关注粉丝
    public static void openFocusFansList(String title, long userId, int type) {
        // The user id is stored under the key id, not userId, and type is an int, so the target
        // must read exactly these keys and types.
        ARouter.getInstance().build("/app/user/FocusFansActivity")
                .withString("title", title)
                .withLong("id", userId)
                .withInt("type", type)
                .navigation();
    }

    public static void openAccountFocusFans() {
        ARouter.getInstance().build("/app/account/FocusFansActivity").navigation();
    }

    /**
     * Same as openUserDetailByImId, but the caller chooses the request code.
     */
    public static void openUserDetailForIm(int requestCode, String imId) {
        openUserDetail(requestCode, 0, imId);
    }

    /**
     * Delegates with index -1, which openPostingsDetailAt passes on unchanged as the index extra.
     */
    public static void openPostingsDetail(long id, boolean isScroll) {
        openPostingsDetailAt(id, isScroll, -1);
    }

    public static void openPostingsDetailAt(long id, boolean isScroll, int index) {
        // The request code is fixed at 1, so the activity on top when this runs gets the result
        // under code 1, whichever overload was called.
        ARouter.getInstance().build("/app/postings/PostingsDetailActivity")
                .withLong("id", id)
                .withBoolean("isScroll", isScroll)
                .withInt("index", index)
                .navigation(ActivityUtils.getTopActivity(), 1);
    }

    // 发布圈子
    public static void openPublishPostings(ArrayList<LocalMedia> selectedImages) {
        ARouter.getInstance().build("/app/postings/PublishPostingsActivity")
                .withParcelableArrayList("images", selectedImages)
                .navigation();
    }

    // 关联课程
    public static void openPostingsSubCourse(int requestCode, long courseId, String courseName) {
        // Started for a result with the caller's code, with the current course id and name as
        // extras.
        ARouter.getInstance().build("/app/postings/PostingsSubCourseActivity")
                .withLong("courseId", courseId)
                .withString("courseName", courseName)
                .navigation(ActivityUtils.getTopActivity(), requestCode);
    }

    // 圈子详情评论感谢页面
    public static void openCommentAwesome(int commentCount, int thumbUpCount) {
        // withLong widens the int counts to long, so the target must read commentCount and
        // thumbUpCount as long extras. navigation gets the top activity but no request code, so no
        // result is expected.
        ARouter.getInstance().build("/app/postings/CommentAwesomeActivity")
                .withLong("commentCount", commentCount)
                .withLong("thumbUpCount", thumbUpCount)
                .navigation(ActivityUtils.getTopActivity());
    }

    public static void openCommentReceiver(
            PostingsCommentModel mCommentModel,
            boolean belongCurrentUser,
            int commentPosition) {
        // The comment model goes through withSerializable, so PostingsCommentModel must be
        // serializable. The position is stored under the key index.
        ARouter.getInstance().build("/app/postings/CommentReceiverActivity")
                .withSerializable("mCommentModel", mCommentModel)
                .withInt("index", commentPosition)
                .withBoolean("belongCurrentUser", belongCurrentUser)
                .navigation(ActivityUtils.getTopActivity());
    }

    /**
     * loginSuccessJumpUrl is forwarded unchanged. The label-edit, login, bind-mobile and
     * verify-code routes below use the same key.
     */
    public static void openIdentityEdit(String loginSuccessJumpUrl) {
        ARouter.getInstance().build("/app/user/UserIdentityEditActivity")
                .withString("loginSuccessJumpUrl", loginSuccessJumpUrl)
                .navigation();
    }

    public static void openUserPosts(long userId) {
        ARouter.getInstance().build("/app/activity/UserPostActivity")
                .withLong("userId", userId)
                .navigation();
    }

    /**
     * User id only: the IM id is an empty string and the request code is 0.
     */
    public static void openUserDetailById(long userId) {openUserDetail(0, userId, "");}

    /**
     * Opens the post without scrolling, with index -1.
     */
    public static void openPostingsDetailById(long postingsId) {
        openPostingsDetail(postingsId, false);
    }

    /**
     * Only the route and the request code are sent, and the result returns to the top activity.
     */
    public static void openShareCourse(int requestCode) {
        ARouter.getInstance().build("/app/im/ShareCourseActivity")
                .navigation(ActivityUtils.getTopActivity(), requestCode);
    }

    // 图片预览
    public static void showImage(ImageView imageView, String imgUrl) {
        // A single URL is wrapped in a one-item list and shown at index 0, so every preview path
        // goes through showImages.
        ArrayList<String> sList = new ArrayList<>();
        sList.add(imgUrl);
        showImages(imageView, sList, 0);
    }

    public static void showImages(ImageView imageView, ArrayList<String> sList, int index) {
        // ImageRectHelper turns the view and the URLs into the LabelItem list that the preview
        // screen reads.
        ArrayList<LabelItem> labels = ImageRectHelper.buildRects(imageView, sList);
        showImagePreview(imageView, index, labels);
    }

    public static void showImagePreview(ImageView imageView, int index, ArrayList<LabelItem> labels) {
        // Nothing opens when the view is null or has no drawable yet, for example before its image
        // has loaded.
        if (EmptyUtils.isEmpty(imageView) || EmptyUtils.isEmpty(imageView.getDrawable())) {
            return;
        }

        // A plain Intent is used here instead of a route. The ArrayList goes through the
        // Serializable overload of putExtra, so each LabelItem must be serializable.
        Intent viewIntent = new Intent(ActivityUtils.getTopActivity(), ShowPictureActivity.class);
        viewIntent.putExtra("list", labels);
        viewIntent.putExtra("position", index);
        ActivityUtils.getTopActivity().startActivity(viewIntent);
    }

    public static void openMessage() {
        ARouter.getInstance().build("/app/message/MessageActivity").navigation();
    }

    public static void openSearch() {
        ARouter.getInstance().build("/app/search/SearchActivity").navigation();
    }

    // 系统消息
    public static void openSystemMessageDetail(String type) {
        ARouter.getInstance().build("/app/message/MessageSystemDetailActivity")
                .withString("type", type)
                .navigation();
    }

    // 跳转到 短视频 播放课程
    public static void openShotView2CourseById(long courseId) {
        // Like the next two overloads, this defaults pusherId to -1, isFromShotVideo to false and
        // fromPage to an empty string.
        openShotView2CourseFrom(-1, courseId, false, "");
    }

    // 跳转到 短视频 播放课程
    public static void openShotView2CourseWithFrom(long courseId, String fromPage) {
        openShotView2CourseFrom(-1, courseId, false, fromPage);
    }

    // 跳转到 短视频 播放课程
    public static void openShotView2Course(long pusherId, long courseId, boolean isFromShotVideo) {
        openShotView2CourseFrom(pusherId, courseId, isFromShotVideo, "");
    }

    public static void openShotView2CourseFrom(long pusherId, long courseId, boolean isFromShotVideo, String fromPage) {
        // The pusher id is stored under the key prushId and the course id under id, and the target
        // must read these exact keys. fromPage is stored as fromPageType.
        ARouter.getInstance().build("/app/user/ShotView2CourseActivity")
                .withLong("prushId", pusherId)
                .withLong("id", courseId)
                .withBoolean("isFromShotVideo", isFromShotVideo)
                .withString("fromPageType", fromPage)
                .navigation();
    }

    public static void openCoursePlay(long courseId, long courseHistoryId, long time, boolean play) {
        // courseHistoryId and the play flag are stored under historyId and isGoon.
        ARouter.getInstance().build("/app/course/CoursePlayActivity")
                .withLong("courseId", courseId)
                .withLong("historyId", courseHistoryId)
                .withLong("time", time)
                .withBoolean("isGoon", play)
                .navigation();
    }

    public static void openCoursePlayById(long courseId) {
        // When only the course is known, the history id and time are -1 and the play flag is
        // false.
        openCoursePlay(courseId, -1, -1, false);
    }

    public static void openPreludeVideo(long courseId) {
        // The course id is wrapped in ReqPreludeId inside a ReqPageModel before posting.
        ReqPageModel<ReqPreludeId> reqModel = new ReqPageModel<>();
        reqModel.setParams(new ReqPreludeId(courseId));
        // Navigation happens only inside onSuccess. This callback overrides nothing else, so a
        // failed request opens no screen.
        ApiHelper.post().requestPreludeVideo(reqModel)
                .compose(SchedulerTransformer.transformer())
                .subscribe(new RetrofitCallback<ShotVideoModel>() {
                    @Override
                    public void onSuccess(ShotVideoModel shotVideoModel) {
                        // The base handler runs first, and the screen opens only for a non-empty
                        // response.
                        super.onSuccess(shotVideoModel);
                        if (EmptyUtils.isNotEmpty(shotVideoModel)) {
                            // The requested course id becomes pusherId and the response's course
                            // id becomes the course. For example, openPreludeVideo(42) answered
                            // with course 7 opens prushId 42 and id 7, with isFromShotVideo true.
                            openShotView2CourseFrom(courseId, shotVideoModel.getCourseId(), true, "");
                        }
                    }
                });
    }

    public static void openSearchResult(String keyword, ArrayList<SearchHotModel> models) {
        // Opens with fast alpha fade animations and request code 4096. The hot-word list goes
        // through withSerializable, so SearchHotModel must be serializable. The keyword key is
        // keyWord.
        ARouter.getInstance().build("/app/search/SearchResultActivity")
                .withString("keyWord", keyword)
                .withSerializable("hotModels", models)
                .withTransition(R.anim.alpha_in_fast, R.anim.alpha_out_fast)
                .navigation(ActivityUtils.getTopActivity(), 4096);
    }
//    课程邀请
    public static void openCourseInvitePoster(CourseModel course ,int shareFrom){
        // The whole CourseModel is serialized into the courseModel extra, together with the share
        // source.
        ARouter.getInstance().build("/app/invite/InviteCoursePosterActivity")
                .withSerializable("courseModel",course)
                .withInt("shareFrom",shareFrom)
                .navigation();
    }
//    会员
    public static void openVipRight(int position){
        ARouter.getInstance().build("/app/account/AccountVipRightActivity")
                .withInt("position",position)
                .navigation();
    }

    public static void openVipHome(){
        ARouter.getInstance().build("/app/account/AccountVipHomeActivity")
                .navigation();
    }

    //    会员购买
    public static void openVipBuy(){
        ARouter.getInstance().build("/app/account/AccountVipBuyActivity")
                .navigation();
    }
//    会员特权
    public static void openVipPrivilege(int position){
        ARouter.getInstance().build("/app/account/AccountVipPrivilegeActivity")
                .withInt("position",position)
                .navigation();
    }
//    收益
    public static void openProfit(){
        ARouter.getInstance().build("/app/account/AccountProfitActivity")
                .navigation();
    }
//    绑定支付宝
    public static void openBindAliPay(){
        ARouter.getInstance().build("/app/account/BindAliPayActivity")
                .navigation();
    }
//    余额提现
    public static void openDrawCash(){
        ARouter.getInstance().build("/app/account/DrawCashActivity").
                navigation();
    }
    //    已领券
    public static void openCoupon(){
        ARouter.getInstance().build("/app/activity/CouponActivity").
                navigation();
    }
    //    已失效
    public static void openExpiredCoupons(){
        ARouter.getInstance().build("/app/activity/ExpiredCouponsActivity").
                navigation();
    }


    /**
     * Label editing with no post-login jump: the URL extra is an empty string.
     */
    public static void openUserLabelEditDefault(String pageType) {
        openUserLabelEdit(pageType, "");
    }

    public static void openUserLabelEdit(String pageType, String loginSuccessJumpUrl) {
        // pageType is stored under the key type.
        ARouter.getInstance().build("/app/user/UserLabelEditActivity")
                .withString("type", pageType)
                .withString("loginSuccessJumpUrl", loginSuccessJumpUrl)
                .navigation();
    }

// 邀请好友
    public static void openInviteFriend(){
        ARouter.getInstance().build("/app/invite/InviteFriendActivity")
                .navigation();
    }

    public static void openInviteFriendPoster(int shareFrom){
        ARouter.getInstance().build("/app/invite/InviteFriendPosterActivity")
                .withInt("shareFrom",shareFrom)
                .navigation();
    }

    public static void openAboutUs(){
        ARouter.getInstance().build("/app/setting/AboutUsActivity").
                navigation();
    }

    public static void openBlackList(){
        ARouter.getInstance().build("/app/setting/BlackListActivity").
                navigation();
    }

    public static void openFeedback(){
        ARouter.getInstance().build("/app/setting/FeedbackActivity").
                navigation();
    }

    public static void openWebView(String webViewUrl) {
        // This route sits under commonlibs rather than app. The URL is stored under webUrl.
        ARouter.getInstance().build("/commonlibs/web/WebViewActivity")
                .withString("webUrl", webViewUrl).navigation();
    }

    public static void openCourseCollection() {
        ARouter.getInstance().build("/app/user/UserCourseCollectionActivity").navigation();
    }

    public static void openNearStudy() {
        ARouter.getInstance().build("/app/user/UserNearStudyActivity").navigation();
    }

    public static void openOwnerCourse() {
        ARouter.getInstance().build("/app/user/UserOwnerCourseActivity").navigation();
    }

    public static void openAccountDetails() {
        ARouter.getInstance().build("/app/account/AccountDetailsActivity").navigation();
    }

//    跳转到余额
    public static void openAccountBalance() {
        // Started for a result with the fixed request code 144, which the top activity must match
        // in onActivityResult.
        ARouter.getInstance().build("/app/user/AccountBalanceActivity").navigation(ActivityUtils.getTopActivity(), 144);
    }

//    投诉
    public static void openReport(ReportParamModel reportData) {
        // ReportParamModel travels through withSerializable as reportInfo, so it must be
        // serializable.
        ARouter.getInstance().build("/app/setting/ReportActivity")
                .withSerializable("reportInfo", reportData).navigation();
    }

    public static void openBeTalent() {
        ARouter.getInstance().build("/app/talent/BeTalentActivity")
                .navigation();
    }

    public static void openSettings() {
        ARouter.getInstance().build("/app/setting/SettingActivity").navigation();
    }

    public static void openEditUserData(String previousName, String dataType) {
        // The previous value is stored under content and the field kind under type.
        ARouter.getInstance().build("/app/user/UserEditDataActivity")
                .withString("content", previousName)
                .withString("type", dataType)
                .navigation();
    }

    // 选择分类课程
    public static void openPostingsCourse(int requestCode) {
        ARouter.getInstance().build("/app/postings/PostingsCourseActivity")
                .navigation(ActivityUtils.getTopActivity(), requestCode);
    }

    public static void openUserDetailsEdit() {ARouter.getInstance().build("/app/user/UserDetailsEditActivity").navigation();}

    public static void openLoginMobileDefault() {
        // Opens mobile login with an empty jump URL.
        openLoginMobile("");
    }

    public static void openLoginMobile(String loginSuccessJumpUrl) {
        ARouter.getInstance().build("/app/login/LoginMobileActivity")
                .withString("loginSuccessJumpUrl", loginSuccessJumpUrl)
                .navigation();
    }

    public static void openBindMobile(long uid, String type) {
        // No post-login jump: delegates with an empty URL.
        openBindMobileWithJump(uid, type, "");
    }

    public static void openBindMobileWithJump(long uid, String type, String loginSuccessJumpUrl) {
        ARouter.getInstance().build("/app/login/BindMobileActivity")
                .withLong("uid", uid)
                .withString("type", type)
                .withString("loginSuccessJumpUrl", loginSuccessJumpUrl)
                .navigation();
    }

    public static void openLoginVerifyCodeByMobile(String mobile, String verifyCodeType, String loginSuccessJumpUrl) {
        // Without a user id, uid is -1. The verify-code type goes under the key type.
        openLoginVerifyCode(mobile, -1, verifyCodeType, loginSuccessJumpUrl);
    }

    public static void openLoginVerifyCode(String mobile, long uid, String verifyCodeType, String loginSuccessJumpUrl) {
        ARouter.getInstance().build("/app/login/LoginVerifyCodeActivity")
                .withString("mobile", mobile)
                .withLong("uid", uid)
                .withString("type", verifyCodeType)
                .withString("loginSuccessJumpUrl", loginSuccessJumpUrl)
                .navigation();
    }

    public static void openMain(int postionTabIndex) {
        // CLEAR_TOP with SINGLE_TOP reuses a MainActivity already at the task's top after
        // finishing activities above it. The new tabIndex then arrives through onNewIntent instead
        // of creating a second instance. NEW_TASK lets the start work from a non-activity context.
        ARouter.getInstance().build("/app/main/MainActivity")
                .withInt("tabIndex", postionTabIndex)
                .withFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .navigation();

        try {
            // After navigating, every activity is finished except the class loaded by this name,
            // which must match the real main activity class. When that class cannot be loaded, the
            // stack trace is printed and the other activities stay open.
            ActivityUtils.finishOtherActivities((Class) Class.forName("com.mirotro.secret.activity.main.MainActivity"));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static void openMainHome() {
        // Opens the main screen at tab index 0.
        openMain(0);
    }
}
