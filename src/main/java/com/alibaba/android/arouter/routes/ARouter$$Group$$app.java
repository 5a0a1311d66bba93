/*
 * Registers a fixed table of screen routes with the ARouter library. Each string path maps to a
 * RouteMeta that names an Android Activity class and the typed extras that screen accepts. The one
 * class implements IRouteGroup, and its loadInto method writes 64 entries into a map supplied by
 * the caller. It keeps no state of its own, so a second call only overwrites the same keys with
 * fresh RouteMeta objects. Every entry uses the group "app" and every key starts with "/app/",
 * which ties the whole table to that single group name; adding, moving or renaming a screen means
 * editing one put call below.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.mirotro.secret.activity.account.AccountBalanceActivity;
import com.mirotro.secret.activity.account.AccountDetailsActivity;
import com.mirotro.secret.activity.account.AccountExtensionActivity;
import com.mirotro.secret.activity.account.AccountProfitActivity;
import com.mirotro.secret.activity.account.AccountVipBuyActivity;
import com.mirotro.secret.activity.account.AccountVipHomeActivity;
import com.mirotro.secret.activity.account.AccountVipPrivilegeActivity;
import com.mirotro.secret.activity.account.AccountVipRightActivity;
import com.mirotro.secret.activity.account.BindAliPayActivity;
import com.mirotro.secret.activity.account.DrawCashActivity;
import com.mirotro.secret.activity.account.DrawCashRecordActivity;
import com.mirotro.secret.activity.course.CoursePlayActivity;
import com.mirotro.secret.activity.invite.InviteCoursePosterActivity;
import com.mirotro.secret.activity.invite.InviteFriendActivity;
import com.mirotro.secret.activity.invite.InviteFriendPosterActivity;
import com.mirotro.secret.activity.login.BindMobileActivity;
import com.mirotro.secret.activity.login.LoginActivity;
import com.mirotro.secret.activity.login.LoginEditUserInFoActivity;
import com.mirotro.secret.activity.login.LoginMobileActivity;
import com.mirotro.secret.activity.login.LoginVerifyCodeActivity;
import com.mirotro.secret.activity.main.MainActivity;
import com.mirotro.secret.activity.message.MessageActivity;
import com.mirotro.secret.activity.message.MessageSystemDetailActivity;
import com.mirotro.secret.activity.postings.CommentAwesomeActivity;
import com.mirotro.secret.activity.postings.CommentReceiverActivity;
import com.mirotro.secret.activity.postings.PostingsCourseActivity;
import com.mirotro.secret.activity.postings.PostingsDetailActivity;
import com.mirotro.secret.activity.postings.PostingsSubCourseActivity;
import com.mirotro.secret.activity.postings.PublishPostingsActivity;
import com.mirotro.secret.activity.search.SearchActivity;
import com.mirotro.secret.activity.search.SearchResultActivity;
import com.mirotro.secret.activity.setting.AboutUsActivity;
import com.mirotro.secret.activity.setting.BlackListActivity;
import com.mirotro.secret.activity.setting.FeedbackActivity;
import com.mirotro.secret.activity.setting.ReportActivity;
import com.mirotro.secret.activity.setting.SettingActivity;
import com.mirotro.secret.activity.talent.BeTalentActivity;
import com.mirotro.secret.activity.txvideo.ShotVideoActivity;
import com.mirotro.secret.activity.txvideo.ShotView2CourseActivity;
import com.mirotro.secret.activity.user.CouponActivity;
import com.mirotro.secret.activity.user.ExpiredCouponsActivity;
import com.mirotro.secret.activity.user.FocusFansActivity;
import com.mirotro.secret.activity.user.UserCourseCollectionActivity;
import com.mirotro.secret.activity.user.UserDetailActivity;
import com.mirotro.secret.activity.user.UserDetailsEditActivity;
import com.mirotro.secret.activity.user.UserEditDataActivity;
import com.mirotro.secret.activity.user.UserIdentityEditActivity;
import com.mirotro.secret.activity.user.UserLabelEditActivity;
import com.mirotro.secret.activity.user.UserNearStudyActivity;
import com.mirotro.secret.activity.user.UserOwnerCourseActivity;
import com.mirotro.secret.activity.user.UserPostActivity;
import com.mirotro.secret.adapter.user.ImageViewPagerActivity;
import com.mirotro.secret.im.activity.P2PConversationActivity;
import com.mirotro.secret.im.activity.ShareCourseActivity;
import com.mirotro.secret.im.activity.contact.FriendsContactActivity;
import com.mirotro.secret.im.activity.contact.GroupListActivity;
import com.mirotro.secret.im.activity.contact.InviteMemberListActivity;
import com.mirotro.secret.im.activity.group.ApplyJoinGroupActivity;
import com.mirotro.secret.im.activity.group.CreateGroupActivity;
import com.mirotro.secret.im.activity.group.GroupMembersActivity;
import com.mirotro.secret.im.activity.group.GroupNoticeActivity;
import com.mirotro.secret.im.activity.group.GroupNoticeDetailsActivity;
import com.mirotro.secret.im.activity.setting.GroupSettingActivity;
import com.mirotro.secret.im.activity.setting.ModifyGroupInputActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Declares no fields, so every instance behaves the same. Each double-brace HashMap created inside
 * loadInto is an anonymous inner class, so it keeps a reference to the instance whose loadInto
 * built it.
 */
public class ARouter$$Group$$app implements IRouteGroup {
  /**
   * Fills atlas with one put per route and never reads, removes or clears anything, so entries the
   * caller already stored under other keys survive. Map.put replaces an existing value, so two
   * puts with the same key would leave only the later one. All keys here are distinct; the two
   * FocusFansActivity paths differ in their middle segment. The caller owns atlas, and a null map
   * fails with NullPointerException on the first put.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The arguments to RouteMeta.build come in this order: route kind (ACTIVITY on every entry),
    // target class, path, group, parameter-type map, and two trailing ints, -1 and -2147483648
    // (Integer.MIN_VALUE), which are identical on every entry. The map key keeps mixed case while
    // the stored path is the same string lowercased. For example, the key
    // "/app/account/AccountDetailsActivity" stores "/app/account/accountdetailsactivity". Anything
    // that compares paths must allow for that case difference. A null parameter map means the
    // route declares no extras.
    atlas.put("/app/account/AccountDetailsActivity", RouteMeta.build(RouteType.ACTIVITY, AccountDetailsActivity.class, "/app/account/accountdetailsactivity", "app", null, -1, -2147483648));
    atlas.put("/app/account/AccountExtensionActivity", RouteMeta.build(RouteType.ACTIVITY, AccountExtensionActivity.class, "/app/account/accountextensionactivity", "app", null, -1, -2147483648));
    atlas.put("/app/account/AccountProfitActivity", RouteMeta.build(RouteType.ACTIVITY, AccountProfitActivity.class, "/app/account/accountprofitactivity", "app", null, -1, -2147483648));
    atlas.put("/app/account/AccountVipBuyActivity", RouteMeta.build(RouteType.ACTIVITY, AccountVipBuyActivity.class, "/app/account/accountvipbuyactivity", "app", null, -1, -2147483648));
    atlas.put("/app/account/AccountVipHomeActivity", RouteMeta.build(RouteType.ACTIVITY, AccountVipHomeActivity.class, "/app/account/accountviphomeactivity", "app", null, -1, -2147483648));
    // From here on, a non-null fifth argument uses double-brace initialization. An anonymous
    // HashMap subclass's initializer puts each extra name with an integer type code, and that code
    // is not a default value. "position" carries 3 here and again on AccountVipRightActivity and
    // ImageViewPagerActivity.
    atlas.put("/app/account/AccountVipPrivilegeActivity", RouteMeta.build(RouteType.ACTIVITY, AccountVipPrivilegeActivity.class, "/app/account/accountvipprivilegeactivity", "app", new HashMap<String, Integer>() {{put("position", 3); }}, -1, -2147483648));
    atlas.put("/app/account/AccountVipRightActivity", RouteMeta.build(RouteType.ACTIVITY, AccountVipRightActivity.class, "/app/account/accountviprightactivity", "app", new HashMap<String, Integer>() {{put("position", 3); }}, -1, -2147483648));
    atlas.put("/app/account/BindAliPayActivity", RouteMeta.build(RouteType.ACTIVITY, BindAliPayActivity.class, "/app/account/bindalipayactivity", "app", null, -1, -2147483648));
    atlas.put("/app/account/DrawCashActivity", RouteMeta.build(RouteType.ACTIVITY, DrawCashActivity.class, "/app/account/drawcashactivity", "app", null, -1, -2147483648));
    atlas.put("/app/account/FocusFansActivity", RouteMeta.build(RouteType.ACTIVITY, DrawCashRecordActivity.class, "/app/account/focusfansactivity", "app", null, -1, -2147483648));
    atlas.put("/app/activity/CouponActivity", RouteMeta.build(RouteType.ACTIVITY, CouponActivity.class, "/app/activity/couponactivity", "app", null, -1, -2147483648));
    atlas.put("/app/activity/ExpiredCouponsActivity", RouteMeta.build(RouteType.ACTIVITY, ExpiredCouponsActivity.class, "/app/activity/expiredcouponsactivity", "app", null, -1, -2147483648));
    atlas.put("/app/activity/P2PConversationActivity", RouteMeta.build(RouteType.ACTIVITY, P2PConversationActivity.class, "/app/activity/p2pconversationactivity", "app", null, -1, -2147483648));
    // The middle segment of a key is set per route and does not follow the Java package.
    // UserPostActivity lives in the user package but is registered under /app/activity. "userId"
    // is 4 here and on UserDetailActivity.
    atlas.put("/app/activity/UserPostActivity", RouteMeta.build(RouteType.ACTIVITY, UserPostActivity.class, "/app/activity/userpostactivity", "app", new HashMap<String, Integer>() {{put("userId", 4); }}, -1, -2147483648));
    atlas.put("/app/contact/FriendsContactActivity", RouteMeta.build(RouteType.ACTIVITY, FriendsContactActivity.class, "/app/contact/friendscontactactivity", "app", new HashMap<String, Integer>() {{put("fromModule", 8); }}, -1, -2147483648));
    // With more than one extra, the order of the puts inside the initializer doesn't matter,
    // because the names are distinct and a HashMap keeps no insertion order.
    atlas.put("/app/contact/GroupListActivity", RouteMeta.build(RouteType.ACTIVITY, GroupListActivity.class, "/app/contact/grouplistactivity", "app", new HashMap<String, Integer>() {{put("postingsModel", 9); put("type", 8); }}, -1, -2147483648));
    // "groupInfo" carries 9 here, on GroupMembersActivity and on ModifyGroupInputActivity, so all
    // three routes declare it with the same type code.
    atlas.put("/app/contact/InviteMemberListActivity", RouteMeta.build(RouteType.ACTIVITY, InviteMemberListActivity.class, "/app/contact/invitememberlistactivity", "app", new HashMap<String, Integer>() {{put("groupInfo", 9); }}, -1, -2147483648));
    // "isGoon" is 0 while "historyId", "time" and "courseId" share 4, so the router handles the
    // flag as a different type from the three numeric ids. "courseId" is also 4 on
    // PostingsSubCourseActivity.
    atlas.put("/app/course/CoursePlayActivity", RouteMeta.build(RouteType.ACTIVITY, CoursePlayActivity.class, "/app/course/courseplayactivity", "app", new HashMap<String, Integer>() {{put("isGoon", 0); put("historyId", 4); put("time", 4); put("courseId", 4); }}, -1, -2147483648));
    atlas.put("/app/group/ApplyJoinGroupActivity", RouteMeta.build(RouteType.ACTIVITY, ApplyJoinGroupActivity.class, "/app/group/applyjoingroupactivity", "app", new HashMap<String, Integer>() {{put("groupId", 8); }}, -1, -2147483648));
    atlas.put("/app/group/CreateGroupActivity", RouteMeta.build(RouteType.ACTIVITY, CreateGroupActivity.class, "/app/group/creategroupactivity", "app", null, -1, -2147483648));
    atlas.put("/app/group/GroupMembersActivity", RouteMeta.build(RouteType.ACTIVITY, GroupMembersActivity.class, "/app/group/groupmembersactivity", "app", new HashMap<String, Integer>() {{put("groupInfo", 9); }}, -1, -2147483648));
    atlas.put("/app/group/GroupNoticeActivity", RouteMeta.build(RouteType.ACTIVITY, GroupNoticeActivity.class, "/app/group/groupnoticeactivity", "app", null, -1, -2147483648));
    atlas.put("/app/group/GroupNoticeDetailsActivity", RouteMeta.build(RouteType.ACTIVITY, GroupNoticeDetailsActivity.class, "/app/group/groupnoticedetailsactivity", "app", new HashMap<String, Integer>() {{put("groupApplyInfo", 9); }}, -1, -2147483648));
    atlas.put("/app/im/ShareCourseActivity", RouteMeta.build(RouteType.ACTIVITY, ShareCourseActivity.class, "/app/im/sharecourseactivity", "app", null, -1, -2147483648));
    // "courseModel" is 9 and "shareFrom" is 3. InviteFriendPosterActivity also declares
    // "shareFrom" with 3.
    atlas.put("/app/invite/InviteCoursePosterActivity", RouteMeta.build(RouteType.ACTIVITY, InviteCoursePosterActivity.class, "/app/invite/invitecourseposteractivity", "app", new HashMap<String, Integer>() {{put("courseModel", 9); put("shareFrom", 3); }}, -1, -2147483648));
    atlas.put("/app/invite/InviteFriendActivity", RouteMeta.build(RouteType.ACTIVITY, InviteFriendActivity.class, "/app/invite/invitefriendactivity", "app", null, -1, -2147483648));
    atlas.put("/app/invite/InviteFriendPosterActivity", RouteMeta.build(RouteType.ACTIVITY, InviteFriendPosterActivity.class, "/app/invite/invitefriendposteractivity", "app", new HashMap<String, Integer>() {{put("shareFrom", 3); }}, -1, -2147483648));
    // "loginSuccessJumpUrl" is 8 on each of the five routes that declare it: BindMobile,
    // LoginMobile, LoginVerifyCode, UserIdentityEdit and UserLabelEdit. Here "uid" is 4 and "type"
    // is 8.
    atlas.put("/app/login/BindMobileActivity", RouteMeta.build(RouteType.ACTIVITY, BindMobileActivity.class, "/app/login/bindmobileactivity", "app", new HashMap<String, Integer>() {{put("uid", 4); put("type", 8); put("loginSuccessJumpUrl", 8); }}, -1, -2147483648));
    atlas.put("/app/login/LoginActivity", RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class, "/app/login/loginactivity", "app", null, -1, -2147483648));
    atlas.put("/app/login/LoginEditUserInFoActivity", RouteMeta.build(RouteType.ACTIVITY, LoginEditUserInFoActivity.class, "/app/login/loginedituserinfoactivity", "app", null, -1, -2147483648));
    atlas.put("/app/login/LoginMobileActivity", RouteMeta.build(RouteType.ACTIVITY, LoginMobileActivity.class, "/app/login/loginmobileactivity", "app", new HashMap<String, Integer>() {{put("loginSuccessJumpUrl", 8); }}, -1, -2147483648));
    atlas.put("/app/login/LoginVerifyCodeActivity", RouteMeta.build(RouteType.ACTIVITY, LoginVerifyCodeActivity.class, "/app/login/loginverifycodeactivity", "app", new HashMap<String, Integer>() {{put("uid", 4); put("mobile", 8); put("type", 8); put("loginSuccessJumpUrl", 8); }}, -1, -2147483648));
    // MainActivity takes a single extra, "tabIndex", with code 3.
    atlas.put("/app/main/MainActivity", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/app/main/mainactivity", "app", new HashMap<String, Integer>() {{put("tabIndex", 3); }}, -1, -2147483648));
    atlas.put("/app/message/MessageActivity", RouteMeta.build(RouteType.ACTIVITY, MessageActivity.class, "/app/message/messageactivity", "app", null, -1, -2147483648));
    atlas.put("/app/message/MessageSystemDetailActivity", RouteMeta.build(RouteType.ACTIVITY, MessageSystemDetailActivity.class, "/app/message/messagesystemdetailactivity", "app", new HashMap<String, Integer>() {{put("type", 8); }}, -1, -2147483648));
    // Both counters carry code 4, the same code used for the id-style extras on other routes.
    atlas.put("/app/postings/CommentAwesomeActivity", RouteMeta.build(RouteType.ACTIVITY, CommentAwesomeActivity.class, "/app/postings/commentawesomeactivity", "app", new HashMap<String, Integer>() {{put("thumbUpCount", 4); put("commentCount", 4); }}, -1, -2147483648));
    // Three extras with three different codes: "belongCurrentUser" 0, "mCommentModel" 9, "index"
    // 3. "index" is also 3 on PostingsDetailActivity.
    atlas.put("/app/postings/CommentReceiverActivity", RouteMeta.build(RouteType.ACTIVITY, CommentReceiverActivity.class, "/app/postings/commentreceiveractivity", "app", new HashMap<String, Integer>() {{put("belongCurrentUser", 0); put("mCommentModel", 9); put("index", 3); }}, -1, -2147483648));
    atlas.put("/app/postings/PostingsCourseActivity", RouteMeta.build(RouteType.ACTIVITY, PostingsCourseActivity.class, "/app/postings/postingscourseactivity", "app", null, -1, -2147483648));
    // "id" is 4 here and on ShotView2CourseActivity. "isScroll" uses 0, like the other flag-style
    // names.
    atlas.put("/app/postings/PostingsDetailActivity", RouteMeta.build(RouteType.ACTIVITY, PostingsDetailActivity.class, "/app/postings/postingsdetailactivity", "app", new HashMap<String, Integer>() {{put("isScroll", 0); put("index", 3); put("id", 4); }}, -1, -2147483648));
    atlas.put("/app/postings/PostingsSubCourseActivity", RouteMeta.build(RouteType.ACTIVITY, PostingsSubCourseActivity.class, "/app/postings/postingssubcourseactivity", "app", new HashMap<String, Integer>() {{put("courseName", 8); put("courseId", 4); }}, -1, -2147483648));
    // "images" is 9 here and on ImageViewPagerActivity.
    atlas.put("/app/postings/PublishPostingsActivity", RouteMeta.build(RouteType.ACTIVITY, PublishPostingsActivity.class, "/app/postings/publishpostingsactivity", "app", new HashMap<String, Integer>() {{put("images", 9); }}, -1, -2147483648));
    atlas.put("/app/search/SearchActivity", RouteMeta.build(RouteType.ACTIVITY, SearchActivity.class, "/app/search/searchactivity", "app", null, -1, -2147483648));
    // "hotModels" is 9 and "keyWord" is 8, matching the codes other routes use for model-style and
    // text-style extras.
    atlas.put("/app/search/SearchResultActivity", RouteMeta.build(RouteType.ACTIVITY, SearchResultActivity.class, "/app/search/searchresultactivity", "app", new HashMap<String, Integer>() {{put("hotModels", 9); put("keyWord", 8); }}, -1, -2147483648));
    atlas.put("/app/setting/AboutUsActivity", RouteMeta.build(RouteType.ACTIVITY, AboutUsActivity.class, "/app/setting/aboutusactivity", "app", null, -1, -2147483648));
    atlas.put("/app/setting/BlackListActivity", RouteMeta.build(RouteType.ACTIVITY, BlackListActivity.class, "/app/setting/blacklistactivity", "app", null, -1, -2147483648));
    atlas.put("/app/setting/FeedbackActivity", RouteMeta.build(RouteType.ACTIVITY, FeedbackActivity.class, "/app/setting/feedbackactivity", "app", null, -1, -2147483648));
    // "group_id" is 8 here and on ModifyGroupInputActivity.
    atlas.put("/app/setting/GroupSettingActivity", RouteMeta.build(RouteType.ACTIVITY, GroupSettingActivity.class, "/app/setting/groupsettingactivity", "app", new HashMap<String, Integer>() {{put("group_id", 8); }}, -1, -2147483648));
    // "type" is 3 on this route, while every other route that declares "type" uses 8. Codes are
    // recorded per route, so one extra name can carry different types on different screens.
    atlas.put("/app/setting/ModifyGroupInputActivity", RouteMeta.build(RouteType.ACTIVITY, ModifyGroupInputActivity.class, "/app/setting/modifygroupinputactivity", "app", new HashMap<String, Integer>() {{put("group_id", 8); put("groupInfo", 9); put("type", 3); }}, -1, -2147483648));
    atlas.put("/app/setting/ReportActivity", RouteMeta.build(RouteType.ACTIVITY, ReportActivity.class, "/app/setting/reportactivity", "app", new HashMap<String, Integer>() {{put("reportInfo", 9); }}, -1, -2147483648));
    atlas.put("/app/setting/SettingActivity", RouteMeta.build(RouteType.ACTIVITY, SettingActivity.class, "/app/setting/settingactivity", "app", null, -1, -2147483648));
    atlas.put("/app/talent/BeTalentActivity", RouteMeta.build(RouteType.ACTIVITY, BeTalentActivity.class, "/app/talent/betalentactivity", "app", null, -1, -2147483648));
    // AccountBalanceActivity comes from the account package but is registered under /app/user.
    // This is another case where the key, not the Java package, decides the path.
    atlas.put("/app/user/AccountBalanceActivity", RouteMeta.build(RouteType.ACTIVITY, AccountBalanceActivity.class, "/app/user/accountbalanceactivity", "app", null, -1, -2147483648));
    atlas.put("/app/user/FocusFansActivity", RouteMeta.build(RouteType.ACTIVITY, FocusFansActivity.class, "/app/user/focusfansactivity", "app", null, -1, -2147483648));
    atlas.put("/app/user/ImageViewPagerActivity", RouteMeta.build(RouteType.ACTIVITY, ImageViewPagerActivity.class, "/app/user/imageviewpageractivity", "app", new HashMap<String, Integer>() {{put("images", 9); put("position", 3); }}, -1, -2147483648));
    // The only extra is "video", with code 9.
    atlas.put("/app/user/ShotVideoActivity", RouteMeta.build(RouteType.ACTIVITY, ShotVideoActivity.class, "/app/user/shotvideoactivity", "app", new HashMap<String, Integer>() {{put("video", 9); }}, -1, -2147483648));
    // Four extras: "isFromShotVideo" 0, "prushId" and "id" both 4, and "fromPageType" 8.
    atlas.put("/app/user/ShotView2CourseActivity", RouteMeta.build(RouteType.ACTIVITY, ShotView2CourseActivity.class, "/app/user/shotview2courseactivity", "app", new HashMap<String, Integer>() {{put("isFromShotVideo", 0); put("prushId", 4); put("id", 4); put("fromPageType", 8); }}, -1, -2147483648));
    atlas.put("/app/user/UserCourseCollectionActivity", RouteMeta.build(RouteType.ACTIVITY, UserCourseCollectionActivity.class, "/app/user/usercoursecollectionactivity", "app", null, -1, -2147483648));
    // Two extras with different codes: "userImId" is 8 while "userId" is 4. Callers therefore pass
    // two distinct identifier types to the same screen.
    atlas.put("/app/user/UserDetailActivity", RouteMeta.build(RouteType.ACTIVITY, UserDetailActivity.class, "/app/user/userdetailactivity", "app", new HashMap<String, Integer>() {{put("userImId", 8); put("userId", 4); }}, -1, -2147483648));
    atlas.put("/app/user/UserDetailsEditActivity", RouteMeta.build(RouteType.ACTIVITY, UserDetailsEditActivity.class, "/app/user/userdetailseditactivity", "app", null, -1, -2147483648));
    // "type" and "content" both carry 8 here.
    atlas.put("/app/user/UserEditDataActivity", RouteMeta.build(RouteType.ACTIVITY, UserEditDataActivity.class, "/app/user/usereditdataactivity", "app", new HashMap<String, Integer>() {{put("type", 8); put("content", 8); }}, -1, -2147483648));
    atlas.put("/app/user/UserIdentityEditActivity", RouteMeta.build(RouteType.ACTIVITY, UserIdentityEditActivity.class, "/app/user/useridentityeditactivity", "app", new HashMap<String, Integer>() {{put("loginSuccessJumpUrl", 8); }}, -1, -2147483648));
    atlas.put("/app/user/UserLabelEditActivity", RouteMeta.build(RouteType.ACTIVITY, UserLabelEditActivity.class, "/app/user/userlabeleditactivity", "app", new HashMap<String, Integer>() {{put("type", 8); put("loginSuccessJumpUrl", 8); }}, -1, -2147483648));
    atlas.put("/app/user/UserNearStudyActivity", RouteMeta.build(RouteType.ACTIVITY, UserNearStudyActivity.class, "/app/user/usernearstudyactivity", "app", null, -1, -2147483648));
    // This is the final entry. After it returns, atlas holds these 64 keys plus whatever the
    // caller stored before the call.
    atlas.put("/app/user/UserOwnerCourseActivity", RouteMeta.build(RouteType.ACTIVITY, UserOwnerCourseActivity.class, "/app/user/userownercourseactivity", "app", null, -1, -2147483648));
  }
}
