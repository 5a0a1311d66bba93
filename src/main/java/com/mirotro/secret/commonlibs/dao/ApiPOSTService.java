/*
 * Declares the app's HTTP API as a Retrofit interface, where each method maps one server endpoint
 * to an RxJava Observable, and covers login, user profile, payments, courses, posts, follows,
 * messages, groups, coupons and device reporting. Every method uses POST. Every method except
 * userLogin sends a single @Body object, or no body when it takes no parameters; userLogin instead
 * sends form fields. Retrofit builds the implementation at runtime, and the request runs only when
 * the returned Observable is subscribed. Each new subscription sends a new request.
 */
package com.mirotro.secret.commonlibs.dao;

import com.mirotro.secret.commonlibs.dao.db.entity.im.ReqJoinGroupModel;
import com.mirotro.secret.commonlibs.dao.db.entity.im.ReqUrlModel;
import com.mirotro.secret.commonlibs.dao.db.entity.im.ResSendorModel;
import com.mirotro.secret.commonlibs.dao.db.entity.recordcourse.RecordCourseModel;
import com.mirotro.secret.commonlibs.dao.model.base.ReqBaseDataIDModel;
import com.mirotro.secret.commonlibs.dao.model.base.ReqBaseParamIDModel;
import com.mirotro.secret.commonlibs.dao.model.base.ReqBlankObjModel;
import com.mirotro.secret.commonlibs.dao.model.base.ReqFollowModel;
import com.mirotro.secret.commonlibs.dao.model.base.ReqPageModel;
import com.mirotro.secret.commonlibs.dao.model.base.ReqParamModel;
import com.mirotro.secret.commonlibs.dao.model.common.ReqFeedBackParams;
import com.mirotro.secret.commonlibs.dao.model.common.pay.ReqPayOrderIdParams;
import com.mirotro.secret.commonlibs.dao.model.common.pay.ReqPayOrderInfoParams;
import com.mirotro.secret.commonlibs.dao.model.common.pay.ReqPayVirtualIdParams;
import com.mirotro.secret.commonlibs.dao.model.common.pay.RespPayOrderInfoModel;
import com.mirotro.secret.commonlibs.dao.model.common.pay.RespPayResultModel;
import com.mirotro.secret.commonlibs.dao.model.common.system.SystemConfigModel;
import com.mirotro.secret.commonlibs.dao.model.common.xinge.ReqBindXinGeModel;
import com.mirotro.secret.commonlibs.dao.model.req.ReqAvatarUploadParams;
import com.mirotro.secret.commonlibs.dao.model.req.ReqHeartBeatModel;
import com.mirotro.secret.commonlibs.dao.model.req.ReqLastLocationModel;
import com.mirotro.secret.commonlibs.dao.model.req.ReqPreludeId;
import com.mirotro.secret.commonlibs.dao.model.req.account.ReqAccountAlipayParams;
import com.mirotro.secret.commonlibs.dao.model.req.account.ReqAccountWithdrawParams;
import com.mirotro.secret.commonlibs.dao.model.req.account.ReqFollowStatusModel;
import com.mirotro.secret.commonlibs.dao.model.req.account.ReqUseridModel;
import com.mirotro.secret.commonlibs.dao.model.req.action.ReqActionStatusModel;
import com.mirotro.secret.commonlibs.dao.model.req.action.ReqInstallInfoParams;
import com.mirotro.secret.commonlibs.dao.model.req.action.ReqLaunchParams;
import com.mirotro.secret.commonlibs.dao.model.req.action.ReqReportParams;
import com.mirotro.secret.commonlibs.dao.model.req.coupon.ReqCouponByIdParmas;
import com.mirotro.secret.commonlibs.dao.model.req.coupon.ReqCouponFromChatRoom;
import com.mirotro.secret.commonlibs.dao.model.req.coupon.ReqGetCouponData;
import com.mirotro.secret.commonlibs.dao.model.req.course.ReqCourseByUserIdParams;
import com.mirotro.secret.commonlibs.dao.model.req.course.ReqCourseDetailModel;
import com.mirotro.secret.commonlibs.dao.model.req.course.ReqCourseListParams;
import com.mirotro.secret.commonlibs.dao.model.req.course.ReqCoursePlayParams;
import com.mirotro.secret.commonlibs.dao.model.req.course.ReqRecordCourseModel;
import com.mirotro.secret.commonlibs.dao.model.req.course.ReqSendPushPlayCount;
import com.mirotro.secret.commonlibs.dao.model.req.discover.ReqDiscoverBannerModel;
import com.mirotro.secret.commonlibs.dao.model.req.discover.ReqDiscoverListParams;
import com.mirotro.secret.commonlibs.dao.model.req.im.ReqGroupListParams;
import com.mirotro.secret.commonlibs.dao.model.req.im.ReqGroupMembersParams;
import com.mirotro.secret.commonlibs.dao.model.req.message.ReqSendMsgAlreadyReadParams;
import com.mirotro.secret.commonlibs.dao.model.req.postings.ReqCommentIDParams;
import com.mirotro.secret.commonlibs.dao.model.req.postings.ReqDataSystemModel;
import com.mirotro.secret.commonlibs.dao.model.req.postings.ReqPostingsIDParam;
import com.mirotro.secret.commonlibs.dao.model.req.postings.ReqPublishPostingsModel;
import com.mirotro.secret.commonlibs.dao.model.req.postings.ReqReceiveCommonModel;
import com.mirotro.secret.commonlibs.dao.model.req.postings.ReqSubjectCommonModel;
import com.mirotro.secret.commonlibs.dao.model.req.postings.ReqSystemModel;
import com.mirotro.secret.commonlibs.dao.model.req.postings.ReqUserPostingsIDParam;
import com.mirotro.secret.commonlibs.dao.model.req.study.ReqBuyCourseById;
import com.mirotro.secret.commonlibs.dao.model.req.study.ReqPlayCountParmas;
import com.mirotro.secret.commonlibs.dao.model.req.study.RequstBuyCourseById;
import com.mirotro.secret.commonlibs.dao.model.req.talent.ReqTalentInfoModel;
import com.mirotro.secret.commonlibs.dao.model.req.user.ReqBindAccountParams;
import com.mirotro.secret.commonlibs.dao.model.req.user.ReqQueryUserInfoIMParams;
import com.mirotro.secret.commonlibs.dao.model.req.user.ReqUpdateAddressParams;
import com.mirotro.secret.commonlibs.dao.model.req.user.ReqUpdateBirthdayParams;
import com.mirotro.secret.commonlibs.dao.model.req.user.ReqUpdateGenderParams;
import com.mirotro.secret.commonlibs.dao.model.req.user.ReqUpdateNicknameParams;
import com.mirotro.secret.commonlibs.dao.model.req.user.ReqUpdateUserLabelParams;
import com.mirotro.secret.commonlibs.dao.model.req.user.ReqUpdateUserSignParams;
import com.mirotro.secret.commonlibs.dao.model.req.user.ReqUserBaseInfoModel;
import com.mirotro.secret.commonlibs.dao.model.req.user.ReqUserFollowParams;
import com.mirotro.secret.commonlibs.dao.model.req.user.ReqUserLoginValidationCode;
import com.mirotro.secret.commonlibs.dao.model.req.user.ReqUserModel;
import com.mirotro.secret.commonlibs.dao.model.resp.PageModel;
import com.mirotro.secret.commonlibs.dao.model.resp.account.AccountAgentProfitModel;
import com.mirotro.secret.commonlibs.dao.model.resp.account.AccountBillModel;
import com.mirotro.secret.commonlibs.dao.model.resp.account.AccountProfitModel;
import com.mirotro.secret.commonlibs.dao.model.resp.account.AccountUserAssetModel;
import com.mirotro.secret.commonlibs.dao.model.resp.account.FocusUserModel;
import com.mirotro.secret.commonlibs.dao.model.resp.account.ImSigModel;
import com.mirotro.secret.commonlibs.dao.model.resp.account.RespCashRecordModel;
import com.mirotro.secret.commonlibs.dao.model.resp.contact.ContactModel;
import com.mirotro.secret.commonlibs.dao.model.resp.coupon.CouponModel;
import com.mirotro.secret.commonlibs.dao.model.resp.course.CourseChapterModel;
import com.mirotro.secret.commonlibs.dao.model.resp.course.CourseModel;
import com.mirotro.secret.commonlibs.dao.model.resp.course.CourseNumVipModel;
import com.mirotro.secret.commonlibs.dao.model.resp.course.OtherRecordCourseModel;
import com.mirotro.secret.commonlibs.dao.model.resp.course.ReqReward;
import com.mirotro.secret.commonlibs.dao.model.resp.course.ReqSaveCoursePlayStatus;
import com.mirotro.secret.commonlibs.dao.model.resp.course.UserFollowStatus;
import com.mirotro.secret.commonlibs.dao.model.resp.discover.DiscoverBannerModel;
import com.mirotro.secret.commonlibs.dao.model.resp.discover.DiscoverCategoryModel;
import com.mirotro.secret.commonlibs.dao.model.resp.im.ResGroupMembersModel;
import com.mirotro.secret.commonlibs.dao.model.resp.im.RespGroupInfoModel;
import com.mirotro.secret.commonlibs.dao.model.resp.message.MessageHomeModel;
import com.mirotro.secret.commonlibs.dao.model.resp.message.MessageSystemDetailModel;
import com.mirotro.secret.commonlibs.dao.model.resp.postings.CommentModel;
import com.mirotro.secret.commonlibs.dao.model.resp.postings.PostingsCommentModel;
import com.mirotro.secret.commonlibs.dao.model.resp.postings.ResPostingsModel;
import com.mirotro.secret.commonlibs.dao.model.resp.postings.ResRecommendUserInfoModel;
import com.mirotro.secret.commonlibs.dao.model.resp.search.SearchHotModel;
import com.mirotro.secret.commonlibs.dao.model.resp.study.StudyCollectionModel;
import com.mirotro.secret.commonlibs.dao.model.resp.study.StudyOwnerModel;
import com.mirotro.secret.commonlibs.dao.model.resp.talent.TalentConfigModel;
import com.mirotro.secret.commonlibs.dao.model.resp.user.UserAvatarTokenModel;
import com.mirotro.secret.commonlibs.dao.model.resp.user.UserLabelModel;
import com.mirotro.secret.commonlibs.dao.model.resp.user.UserModel;
import com.mirotro.secret.commonlibs.dao.model.resp.video.ShotVideoModel;
import com.mirotro.secret.commonlibs.dao.model.resp.video.VideoShowModel;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApiPOSTService {

    /**
     * 判断活动开关
     */
    @POST("ActivityView.getActivityStatus.query")
    Observable<String> ActivityStatusQuery(@Body ReqActionStatusModel reqUserId);

    /**
     * 登录接口
     */
    @FormUrlEncoded
    @POST("user.login.do")
    Observable<String> userLogin(
            @Field("username") String nickname,
            @Field("password") String password,
            @Field("remember-me") boolean rememberMe,
            @Field("action") String action,
            @Field("signupChannel") String signupChannel,
            @Field("deviceMac") String deviceMac,
            @Field("deviceType") String deviceType,
            @Field("nickname") String wxNickName,
            @Field("gender") String wxSex,
            @Field("agentUserId") String shareUserid,
            @Field("externalInfo") String externalInfo);


    /**
     * 查询VIP奖励天数
     */
    @POST("ActivityView.getVipRewardDay.query")
    Observable<Integer> VipRewardDayQuery();

    /**
     * 发送登录校验码通知
     */
    @POST("SmsTransactor.userSignupValidationCode.command")
    Observable<String> userLoginValidationCode(@Body ReqUserLoginValidationCode mobile);


    /**
     * 更新用户昵称
     */
    @POST("UserTransactor.updateNickname.command")
    Observable<String> updateNickname(@Body ReqUpdateNicknameParams nickname);

    /**
     * 更新用户性别
     */
    @POST("UserTransactor.updateGender.command")
    Observable<String> updateGender(@Body ReqUpdateGenderParams gender);

    /**
     * 更新用户头像
     */
    @POST("UserTransactor.updateAvatarUrl.command")
    Observable<String> uploadAvatar(@Body ReqAvatarUploadParams avatarUrl);

    /**
     * 刷新心跳token
     */
    @POST("UserView.refreshHearBeatToken.query")
    Observable<String> queryHearBeatToken();

    /**
     * 上报在线心跳
     */
    @POST("UserTransactor.online.command")
    Observable<String> checkOnline(@Body ReqHeartBeatModel heartBeat);

    /**
     * 更新用户地址
     */
    @POST("UserTransactor.updateLastLocationInfo.command")
    Observable<String> updateUserAddress(@Body ReqUpdateAddressParams address);


    /**
     * 根据code获取对应的地址
     */
    @POST("treeAddress.query")
    Observable<String> queryTreeAddress(@Body ReqParamModel code);

    /**
     * 更新用户生日
     */
    @POST("UserTransactor.updateBirthday.command")
    Observable<String> updateUserBirthday(@Body ReqUpdateBirthdayParams birthday);

    /**
     * 更新用户信息
     */
    @POST("UserTransactor.editBaseInfo.command")
    Observable<String> editUserBaseInfo(@Body ReqUserBaseInfoModel paramMate);

    /**
     * 更新用户标签
     */
    @POST("UserTransactor.updateStyleConfig.command")
    Observable<Object> updateUserLabel(@Body ReqUpdateUserLabelParams params);

    /**
     * 更新用户特征
     */
    @POST("/UserTransactor.updateCharacteristics.command")
    Observable<String> updateUserSign(@Body ReqUpdateUserSignParams characteristics);

    /**
     * 更新用户最后定位信息
     */
    @POST("UserTransactor.updateLastLocationInfo.command")
    Observable<Integer> updateLastLocationInfo(@Body ReqLastLocationModel params);

    /**
     * 用户登出操作
     */
    @POST("user.logout.do")
    Observable<String> loginOut();

    /**
     * 绑定账号
     */
    @POST("UserTransactor.accountBinding.command")
    Observable<String> bindAccount(@Body ReqBindAccountParams oauthCode);

    /**
     * 查询用户标签
     */
    @POST("UserLabelView.queryAll.query")
    Observable<List<UserLabelModel>> queryUserLabel();

    /**
     * 查询身份气泡
     */
    @POST("UserLabelView.queryInterestLabelAll.query")
    Observable<List<UserLabelModel>> queryUserIdentity();

    /**
     * 查询用户自己的信息
     */
    @POST("UserView.queryMy.query")
    Observable<UserModel> queryMyself();

    /**
     * 查询用户
     */
    @POST("UserView.queryOne.query")
    Observable<UserModel> queryUser(@Body ReqUserModel userId);

    /**
     * 查询用户根据IM信息
     */
    @POST("/UserView.queryOneByImIdentifier.query")
    Observable<UserModel> queryUserByIMId(@Body ReqQueryUserInfoIMParams userId);

    /**
     * 上传头像至七牛云前的权限token
     */
    @POST("QiniuOss.generatePutParams.do?fileType=jpg")
    Observable<UserAvatarTokenModel> queryQiNiuUploadToken();

    /**
     * 查询tim即时通讯服务端发过的令牌
     */
    @POST("UserView.queryImUserSig.query")
    Observable<ImSigModel> queryImSig(@Body ReqBlankObjModel usl);

    /**
     * 查询登录的token
     */
    @POST("UserView.queryToken.query")
    Observable<String> queryToken();

    /**
     * 查询系统配置
     */
    @POST("SystemConfigurationView.queryAll.query")
    Observable<SystemConfigModel> systemConfiguration();

    /**
     * 查询微信对应的订单ID
     */
    @POST("UserRechargeTransactor.applyWechatAppForVirtualGoodsOrder.command")
    Observable<Long> queryOrderIdByWX(@Body ReqPayOrderInfoParams model);

    /**
     * 查询支付宝对应的订单ID
     */
    @POST("UserRechargeTransactor.applyAlipayAppForVirtualGoodsOrder.command")
    Observable<Long> queryOrderIdByALI(@Body ReqPayOrderInfoParams model);

    /**
     * 查询充值订单信息
     */
    @POST("/UserRechargeView.queryMyOne.query")
    Observable<RespPayOrderInfoModel> queryOrderInfo(@Body ReqPayOrderIdParams orderId);

    /**
     * 查询支付结果
     */
    @POST("/UserRechargeView.queryMyOne.query")
    Observable<RespPayResultModel> queryPayResult(@Body ReqPayOrderIdParams orderId);

    /**
     * 我的资产消费明细页
     */
    @POST("UserBillView.queryMyAll.query")
    Observable<PageModel<AccountBillModel>> queryAccountBill(@Body ReqPageModel pageModel);

    /**
     * 查询提现记录
     */
    @POST("UserWithdrawView.queryMyAll.query")
    Observable<PageModel<RespCashRecordModel>> queryCashRecord(@Body ReqPageModel pageModel);

    /**
     * 我的资产钻石兑换页
     */
    @POST("VirtualGoodsView.queryAll.query")
    Observable<PageModel<AccountUserAssetModel>> queryAssetChargeList(@Body ReqPageModel pageModel);

    /**
     * 我的资产收益数据查询
     */
    @POST("UserView.queryMyProfitStatistics.query")
    Observable<AccountProfitModel> queryAccountProfit();

    /**
     * 团队收益明细查询
     */
    @POST("VcUserView.queryMyResume.query")
    Observable<AccountAgentProfitModel> queryAgentProfit(@Body ReqBlankObjModel blank);

    /**
     * 更新支付宝收款账号
     */
    @POST("UserTransactor.updateAlipayFundAccount.command")
    Observable<Integer> updateAccountAlipay(@Body ReqAccountAlipayParams alipayParams);

    /**
     * 提交提现到支付宝数据
     */
    @POST("UserWithdrawTransactor.applyAlipayForProfitBalance.command")
    Observable<Integer> submitAliPayWithdraw(@Body ReqAccountWithdrawParams withdrawParams);

    /**
     * 创建虚拟商品订单
     */
    @POST("VirtualGoodsOrderTransactor.place.command")
    Observable<Long> payCreatePayOrder(@Body ReqPayVirtualIdParams orderId);

    /**
     * 查询课程栏目
     */
    @POST("CourseColumnView.queryAll.query")
    Observable<List<DiscoverCategoryModel>> discoverCategory();

    /**
     * 查询某一栏目下的课程
     */
    @POST("CourseView.queryCourseListForColumn.query")
    Observable<PageModel<CourseModel>> queryCourseListForColumn(@Body ReqPageModel<ReqDiscoverListParams> model);

    /**
     * 查询发现的banner
     */
    @POST("ContentSlideView.queryAll.query")
    Observable<List<DiscoverBannerModel>> queryBanner(@Body ReqPageModel<ReqDiscoverBannerModel> discoverBannerModel);

    /**
     * 查询关注的用户列表
     */
    @POST("UserFollowRecordView.queryFollow.query")
    Observable<PageModel<FocusUserModel>> focus(@Body ReqPageModel<Object> model);

    /**
     * 查询当前用户的粉丝
     */
    @POST("UserFollowRecordView.queryFans.query")
    Observable<PageModel<FocusUserModel>> fans(@Body ReqPageModel<Object> model);

    /**
     * 根据用户ID 查询关注用户列表
     */
    @POST("UserFollowRecordView.queryFollowByUserId.query")
    Observable<PageModel<FocusUserModel>> focusOther(@Body ReqPageModel<ReqUseridModel> model);

    /**
     * 根据用户ID 查询粉丝用户列表
     */
    @POST("UserFollowRecordView.queryFansByUserId.query")
    Observable<PageModel<FocusUserModel>> fansOther(@Body ReqPageModel<ReqUseridModel> model);

    /**
     * 查询互相关注的用户
     */
    @POST("UserFollowRecordView.queryMutual.query")
    Observable<PageModel<ContactModel>> reqMutual(@Body ReqPageModel<Object> model);

    /**
     * 根据帖子ID查询评论
     */
    @POST("/UserCommentView.queryPageByPostingsId.query")
    Observable<PageModel<PostingsCommentModel>> queryPostingsComments(@Body ReqPageModel<ReqUserPostingsIDParam> postingsID);

    /**
     * 查询帖子详情
     */
    @POST("/UserPostingsView.queryOne.query")
    Observable<ResPostingsModel> queryPostingsDetail(@Body ReqBaseParamIDModel params);

    /**
     * 根据评论ID查询评论详情
     */
    @POST("/UserCommentView.queryPageByCommentId.query")
    Observable<PageModel<PostingsCommentModel>> queryCommentDetails(@Body ReqPageModel<ReqCommentIDParams> paramsPageModel);

    /**
     * 回复评论
     */
    @POST("/UserCommentTransactor.reply.command")
    Observable<Integer> replyComment(@Body ReqReceiveCommonModel replyComment);

    /**
     * 评论帖子
     */
    @POST("/UserCommentTransactor.commentPostings.command")
    Observable<Integer> replyPostings(@Body ReqReceiveCommonModel postingsModel);

    /**
     * 删除帖子
     */
    @POST("UserPostingsTransactor.delete.command")
    Observable<Integer> deletePostings(@Body ReqPostingsIDParam params);

    /**
     * 删除评论
     */
    @POST("/UserCommentTransactor.delete.command")
    Observable<Integer> deleteComment(@Body ReqBaseDataIDModel data);

    /**
     * 点赞
     */
    @POST("UserThumbUpRecordTransactor.thumbUp.command")
    Observable<Integer> sendPostingsThumb(@Body ReqSubjectCommonModel model);

    /**
     * 查询推荐关注的用户
     */
    @POST("UserRecommendationView.queryRecommendedFollow.query")
    Observable<List<ResRecommendUserInfoModel>> queryFollowRecommendUser();

    /**
     * 查询关注用户的帖子
     */
    @POST("UserPostingsView.queryFollowUser.query")
    Observable<PageModel<ResPostingsModel>> queryFollowUserPostings(@Body ReqPageModel<Object> model);

    /**
     * 查询系统推荐的帖子
     */
    @POST("UserRecommendQueueView.querySystemRecommended.query")
    Observable<PageModel<ResPostingsModel>> querySystemRecommended(@Body ReqPageModel<Object> model);

    /**
     * 上报已读的推荐帖子
     */
    @POST("/UserRecommendQueueTransactor.alreadyRead.command")
    Observable<Long> uploadAlreadyReadPostings(@Body ReqSubjectCommonModel model);

    /**
     * 查询别人的帖子列表
     */
    @POST("UserPostingsView.queryByUserId.query")
    Observable<PageModel<ResPostingsModel>> reqPostListById(@Body ReqPageModel<ReqCourseByUserIdParams> model);

    /**
     * 查询是否已关注用户
     */
    @POST("UserFollowRecordView.isFollow.query")
    Observable<UserFollowStatus> reqFollowStatus(@Body ReqFollowStatusModel followStatusModel);

    /**
     * 获取课程列表
     */
    @POST("CourseItemView.queryListForCourseId.query")
    Observable<PageModel<CourseChapterModel>> queryCourseList(@Body ReqPageModel<ReqCourseListParams> paramMate);

    /**
     * 查询课程是否已经购买
     */
    @POST("UserPurchasedCoursesView.isBuyCourse.query")
    Observable<String> queryCoursePurchased(@Body ReqPageModel<ReqCourseListParams> reqCourseByUserIdParamsPageModel);

    /**
     * 查询我的课程
     */
    @POST("CourseView.queryByUser.query")
    Observable<PageModel<CourseModel>> queryMyCourse(@Body ReqPageModel pageModel);

    /**
     * 课程详情
     */
    @POST("CourseView.queryOne.query")
    Observable<CourseModel> queryCourseDetail(@Body ReqCourseDetailModel courseId);

    /**
     * 获取课程的token
     */
    @POST("CourseItemView.getTokenKey.query")
    Observable<String> queryPlayToken(@Body ReqCoursePlayParams fileName);

    /**
     * 他人的课程列表
     */
    @POST("CourseView.queryByUserId.query")
    Observable<PageModel<CourseModel>> reqCourseByUserId(@Body ReqPageModel<ReqCourseByUserIdParams> paramMate);

    /**
     * 记录播放
     */
    @POST("CourseItemTransactor.playRecord.command")
    Observable<Object> reqPlayCount(@Body ReqPlayCountParmas courseId);

    /**
     * 学习历史列表
     */
    @POST("UserStudyHistoryView.queryMyAll.query")
    Observable<PageModel<RecordCourseModel>> UserStudyHistoryViewQueryMyAll(@Body ReqRecordCourseModel pageModel);

    /**
     * 他人学习历史列表
     */
    @POST("UserStudyHistoryView.queryStudyHistoryByUserId.query")
    Observable<PageModel<OtherRecordCourseModel>> queryOtherHistory(@Body ReqPageModel<ReqCourseByUserIdParams> userId);

    /**
     * 他人已购课程列表
     */
    @POST("UserPurchasedCoursesView.queryAllByUserId.query")
    Observable<PageModel<OtherRecordCourseModel>> queryOtherOwner(@Body ReqPageModel<ReqCourseByUserIdParams> userId);

    /**
     * 分享计数
     */
    @POST("CourseTransactor.shareCount.command")
    Observable<String> reqShareCount(@Body ReqBuyCourseById courseId);

    /**
     * 记录课程点击次数
     */
    @POST("CourseTransactor.clickRecord.command")
    Observable<String> courseClickRecord(@Body ReqBuyCourseById ids);

    /**
     * 关注操作
     */
    @POST("UserFollowRecordTransactor.follow.command")
    Observable<String> reqUserFollow(@Body ReqUserFollowParams userId);

    /**
     * 查询我的收藏
     */
    @POST("UserCollectionView.queryMyAllForPage.query")
    Observable<PageModel<StudyCollectionModel>> UserCollectionViewQueryMyAll(@Body ReqPageModel pageModel);

    /**
     * 收藏操作
     */
    @POST("UserCollectionTransactor.addOrDelete.command")
    Observable<String> requwstFollow(@Body ReqFollowModel followModel);

    /**
     * 取消关注
     */
    @POST("UserFollowRecordTransactor.unfollow.command")
    Observable<String> reqUserUnFollow(@Body ReqUserFollowParams userId);

    /**
     * 热门搜索列表
     */
    @POST("HostSearchView.queryAll.query")
    Observable<PageModel<SearchHotModel>> HostSearchViewQueryAll(@Body ReqPageModel pageModel);

    /**
     * 搜索
     */
    @POST("CourseView.searchCourse.query")
    Observable<PageModel<CourseModel>> searchCourseQuery(@Body ReqPageModel pageModel);

    /**
     * 请求导播页
     */
    @POST("PreludeView.queryAll.query")
    Observable<PageModel<VideoShowModel>> PreludeViewQueryAll(@Body ReqPageModel pageModel);

    /**
     * 根据Id 请求导播页视频
     */
    @POST("PreludeView.queryOne.query")
    Observable<ShotVideoModel> requestPreludeVideo(@Body ReqPageModel<ReqPreludeId> pageModel);

    /**
     * 我的学习购买课程列表
     */
    @POST("UserPurchasedCoursesView.queryAll.query")
    Observable<PageModel<StudyOwnerModel>> UserPurchasedCoursesViewQueryAll(@Body ReqPageModel pageModel);

    /**
     * 买课
     */
    @POST("CourseOrderTransactor.placeAndPaidForDiamondBalance.command")
    Observable<String> buyCourseById(@Body RequstBuyCourseById courseId);

    /**
     * 保存视频播放状态
     */
    @POST("UserStudyHistoryCourseItemTransactor.save.command")
    Observable<String> saveCoursePlayStatus(@Body ReqSaveCoursePlayStatus courseId);

    /**
     * 保存学习历史
     */
    @POST("UserStudyHistoryTransactor.save.command")
    Observable<String> UserStudyHistoryTransactorSave(@Body RecordCourseModel user);

    /**
     * 一键清空
     */
    @POST("UserStudyHistoryTransactor.batchHidden.command")
    Observable<Integer> UserStudyHistoryTransactorBatchHidden();

    /**
     * 关联信鸽ID
     */
    @POST("UserXinGeRelationTransactor.binding.command")
    Observable<Integer> UserXinGeRelationTransactorBinding(@Body ReqBindXinGeModel model);

    /**
     * 取消关联信鸽ID
     */
    @POST("UserXinGeRelationTransactor.untied.command")
    Observable<Integer> UserXinGeRelationTransactorUntied(@Body ReqBindXinGeModel model);

    /**
     * 反馈接口
     */
    @POST("UserFeedbackInformationTransactor.opine.command")
    Observable<Object> getSubmitFeedBack(@Body ReqFeedBackParams reqFeedBackParams);

    /**
     * 举报
     */
    @POST("UserIllegalReportTransactor.report.command")
    Observable<Object> report(@Body ReqReportParams params);

    /**
     * 折扣课程列表
     */
    @POST("CourseView.queryDiscountCourse.query")
    Observable<PageModel<CourseModel>> queryVipDiscountCourse(@Body ReqPageModel pageModel);

    /**
     * 免费课程列表
     */
    @POST("CourseView.queryVipIsFreeCourse.query")
    Observable<PageModel<CourseModel>> queryVipFreeCourse(@Body ReqPageModel pageModel);

    /**
     * VIP课程数目
     */
    @POST("CourseView.queryVipCourseNumber.query")
    Observable<CourseNumVipModel> queryVipCourseNum();

    /**
     * VIP查询订单数量
     */
    @POST("VirtualGoodsOrderView.queryCountForPaidVipOrder.query")
    Observable<Long> queryVIPOrderNum();

    /**
     * 查询消息首页
     */
    @POST("NotifyMessageSchedulerView.queryIndex.query")
    Observable<List<MessageHomeModel>> queryMsg();

    /**
     * 查询系统消息列表
     */
    @POST("/NotifyMessageSchedulerView.queryAll.query")
    Observable<PageModel<Object>> querySystemMsg(@Body ReqPageModel<ReqSystemModel> pageModel);

    /**
     * 查询系统消息列表详情
     */
    @POST("NotifyMessageSchedulerView.queryAll.query")
    Observable<PageModel<MessageSystemDetailModel>> queryMsgDetailsListData(@Body ReqPageModel pageModel);

    /**
     * 上报消息已读
     */
    @POST("/NotifyMessageSchedulerTransactor.haveRead.command")
    Observable<List<Long>> uploadCommentThumbRecord(@Body ReqDataSystemModel pageModel);

    /**
     * 设置消息已读状态
     */
    @POST("NotifyMessageSchedulerTransactor.haveRead.command")
    Observable<Object> sendMsgAlreadyRead(@Body ReqSendMsgAlreadyReadParams pageModel);

    /**
     * 查询已加入的群组
     */
    @POST("/TencentImGroupView.queryJoinedAll.query")
    Observable<PageModel<RespGroupInfoModel>> queryMeIsInThisChat(@Body ReqCourseByUserIdParams paramMate);

    /**
     * 加入群组
     */
    @POST("/TencentImGroupTransactor.join.command")
    Observable<String> joinGroup(@Body ReqJoinGroupModel model);

    /**
     * 查询群组列表
     */
    @POST("/TencentImGroupView.queryAll.query")
    Observable<PageModel<RespGroupInfoModel>> queryGroupListById(@Body ReqGroupListParams paramMate);

    /**
     * 查询群组成员
     */
    @POST("/TencentImGroupMemberView.queryAllByGroupId.query")
    Observable<PageModel<ResGroupMembersModel>> queryGroupMembers(@Body ReqGroupMembersParams paramMate);

    /**
     * 查询使用者创建的群组
     */
    @POST("/TencentImGroupView.queryMyCreatedAll.query")
    Observable<PageModel<RespGroupInfoModel>> queryMineCreateGroup(@Body Object object);

    /**
     * 调用接口，查看图片信息是否违规
     */
    @POST("/UserView.queryImageCensorResult.query")
    Observable<ResSendorModel> checkPic(@Body ReqUrlModel model);

    /**
     * 发布帖子
     */
    @POST("/UserPostingsTransactor.post.command")
    Observable<String> submitPostingsModel(@Body ReqPublishPostingsModel model);

    /**
     * 导播页视频播放计数
     */
    @POST("PreludeTransactor.playCount.command")
    Observable<Object> sendPushPlayCount(@Body ReqSendPushPlayCount pushPlayCount);

    /**
     * 设备启动记录上报
     */
    @POST("ChannelTransactor.deviceStartRecord.command")
    Observable<Object> launchRecord(@Body ReqLaunchParams params);

    /**
     * 设备统计信息上报
     */
    @POST("ChannelTransactor.deviceStatisticalRecord.command")
    Observable<Object> deviceStatisticalRecord(@Body ReqInstallInfoParams params);

    /**
     * 提交达人认证信息
     */
    @POST("DarenApplyRecordTransactor.apply.command")
    Observable<Integer> submitTalentInfo(@Body ReqTalentInfoModel params);

    /**
     * 课程打赏
     */
    @POST("UserTransactor.rewardCourseItem.command")
    Observable<String> queryReward(@Body ReqReward params);

    /**
     * 查询达人配置信息
     */
    @POST("DarenApplyRecordView.queryConfig.query")
    Observable<TalentConfigModel> queryTalentConfig();

    /**
     * 领取优惠券
     */
    @POST("/CourseCouponTransactor.receive.command")
    Observable<String> getCouponById(@Body ReqGetCouponData params);

    /**
     * 课程内查询优惠券
     */
    @POST("CourseView.getCoupons.query")
    Observable<List<CouponModel>> queryCourseCoupon(@Body ReqCourseDetailModel params);

    /**
     * 调取优惠券
     */
    @POST("UserCouponBackpackView.getAvailableList.query")
    Observable<PageModel<CouponModel>> queryCoupon(@Body ReqPageModel params);

    /**
     * 查询过期的优惠券
     */
    @POST("UserCouponBackpackView.getExpiredList.query")
    Observable<PageModel<CouponModel>> queryExCoupon(@Body ReqPageModel params);

    /**
     * 群聊拉取团友优惠券
     */
    @POST("/CourseCouponView.getGroupImCouponList.query")
    Observable<List<CouponModel>> queryCouponListFromChatRoom(@Body ReqCouponFromChatRoom params);

    /**
     * 调取优惠券详情
     */
    @POST("CourseCouponView.getCouponById.query")
    Observable<List<CouponModel>> queryCouponById(@Body ReqCouponByIdParmas params);

    /**
     * 推荐课程视频
     */
    @POST("CourseVideoRecommendView.queryAll.query")
    Observable<PageModel<CourseModel>> CourseVideoRecommendViewQueryAll(@Body ReqPageModel params);

    /**
     * 查询点赞列表
     */
    @POST("/UserThumbUpRecordView.queryPageCoverThumbUp.query")
    Observable<PageModel<CommentModel>> queryAwesomeList(@Body ReqPageModel<Object> params);

    /**
     * 查询用户的互动评论列表
     */
    @POST("/UserCommentView.queryPageUserInteractionComment.query")
    Observable<PageModel<CommentModel>> queryCommentList(@Body ReqPageModel<Object> params);

    /**
     * 上报查看帖子详情
     */
    @POST("/UserQueryDetailsTransactor.apply.command")
    Observable<Integer> queryPostingsDetailsTransactor(@Body ReqSubjectCommonModel reqCommentModel);
}
