/*
 * Maps page class simple names to Umeng page labels and reports page start and end events to
 * MobclickAgent. Two static tables, one for activities and one for fragments, are filled once when
 * the class loads. A lookup scans a table in order and returns the label of the first entry whose
 * simple name matches, or an empty string if none does. onPageStart and onPageEnd resolve names
 * through the activity table only and send nothing when no label is found, so pages absent from
 * that table are not reported.
 */
package com.mirotro.secret.commonlibs.dao.biz;

import com.umeng.analytics.MobclickAgent;
import com.mirotro.secret.commonlibs.dao.model.common.PageRecordModel;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.EmptyUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 友盟统计业务层
 *
 * @func
 */
public class UMRecordBiz {

    /**
     * Lazily created shared instance. The tables are static, so every instance reads the same
     * lists.
     */
    public static UMRecordBiz umRecordBiz = null;

    /**
     * 需要进行友盟注册的Activity列表
     */
    public static List<PageRecordModel> activityPageRecordList = new ArrayList<>();

    /**
     * 需要进行友盟注册的fragment列表
     */
    public static List<PageRecordModel> fragmentPageRecordList = new ArrayList<>();

    static {
        // Matching uses the exact simple class name. If an activity class is renamed, its string
        // here must change too, or its page stops being reported.
        activityPageRecordList.add(new PageRecordModel("SearchActivity", "搜索"));
        activityPageRecordList.add(new PageRecordModel("SearchResultActivity", "搜索结果"));
        activityPageRecordList.add(new PageRecordModel("CoursePlayActivity", "课时播放"));
        activityPageRecordList.add(new PageRecordModel("CommentAwesomeActivity", "互动通知"));
        activityPageRecordList.add(new PageRecordModel("CommentReceiverActivity", "评论详情"));
        activityPageRecordList.add(new PageRecordModel("PostingsDetailActivity", "帖子详情"));
        activityPageRecordList.add(new PageRecordModel("PublishPostingsActivity", "发布"));
        activityPageRecordList.add(new PageRecordModel("GroupListActivity", "群聊列表"));
        activityPageRecordList.add(new PageRecordModel("FriendsContactActivity", "联系人列表"));
        activityPageRecordList.add(new PageRecordModel("GroupSettingActivity", "群管理"));
        activityPageRecordList.add(new PageRecordModel("GroupMembersActivity", "群成员列表"));
        activityPageRecordList.add(new PageRecordModel("P2PConversationActivity", "私聊列表"));
        activityPageRecordList.add(new PageRecordModel("GroupNoticeActivity", "群通知"));
        activityPageRecordList.add(new PageRecordModel("GroupNoticeDetailsActivity", "通知详情"));
        activityPageRecordList.add(new PageRecordModel("CreateGroupActivity", "创建群聊"));
        activityPageRecordList.add(new PageRecordModel("UserDetailsEditActivity", "编辑资料"));
        activityPageRecordList.add(new PageRecordModel("AccountVipHomeActivity", "会员"));
        activityPageRecordList.add(new PageRecordModel("AccountVipRightActivity", "权益详情"));
        activityPageRecordList.add(new PageRecordModel("AccountVipBuyActivity", "开通会员"));
        activityPageRecordList.add(new PageRecordModel("UserNearStudyActivity", "最近学习"));
        activityPageRecordList.add(new PageRecordModel("UserCourseCollectionActivity", "收藏"));
        activityPageRecordList.add(new PageRecordModel("CouponActivity", "优惠券"));
        activityPageRecordList.add(new PageRecordModel("AccountBalanceActivity", "账户余额"));
        activityPageRecordList.add(new PageRecordModel("AccountDetailsActivity", "明细"));
        activityPageRecordList.add(new PageRecordModel("AccountProfitActivity", "我的收益"));
        activityPageRecordList.add(new PageRecordModel("DrawCashActivity", "提现"));
        activityPageRecordList.add(new PageRecordModel("DrawCashRecordActivity", "提现记录"));
        activityPageRecordList.add(new PageRecordModel("SettingActivity", "设置"));
        activityPageRecordList.add(new PageRecordModel("UserDetailActivity", "用户资料"));

        // Fragment labels are read only through getFragmentUMPageName. The start and end methods
        // in this class do not consult this table.
        fragmentPageRecordList.add(new PageRecordModel("ShotVideoFragment", "引流视频播放"));
        fragmentPageRecordList.add(new PageRecordModel("CourseDetailFragment", "课程详情"));
        fragmentPageRecordList.add(new PageRecordModel("DiscoverHomeFragment", "课程"));
        fragmentPageRecordList.add(new PageRecordModel("SuggestPostingsFragment", "推荐页请求"));
        fragmentPageRecordList.add(new PageRecordModel("UserFocusPostingsFragment", "关注页请求"));
        fragmentPageRecordList.add(new PageRecordModel("ConversationFragment", "消息"));
        fragmentPageRecordList.add(new PageRecordModel("VipCourseConcessionFragment", "课程优惠"));
        fragmentPageRecordList.add(new PageRecordModel("VipCourseFreeFragment", "免费好课"));
        fragmentPageRecordList.add(new PageRecordModel("FocusFragment", "关注列表"));
        fragmentPageRecordList.add(new PageRecordModel("FansFragment", "粉丝列表"));
    }

    /**
     * Later calls return the object created by the first call.
     */
    public static UMRecordBiz getInstance() {
        if (umRecordBiz == null) {
            umRecordBiz = new UMRecordBiz();
        }
        return umRecordBiz;
    }

    /**
     * 通过activity类型获取友盟配置的ActivityItem的页面id
     *
     * @param classPath
     * @return
     */
    public String getActivityUMPageName(String classPath) {
        // Linear, case-sensitive scan in which the first match wins. classPath must be non-null
        // because equals is called on it. For example, "SettingActivity" gives "设置", while
        // "settingactivity" or an unlisted name gives "".
        for (int i = 0; i < activityPageRecordList.size(); i++) {
            if (classPath.equals(activityPageRecordList.get(i).getClassSimpleName())) {
                return activityPageRecordList.get(i).getUmName();
            }
        }
        return "";
    }

    /**
     * 通过fragment类型获取友盟配置的FragmentItem的页面id
     *
     * @param classPath
     * @return
     */
    public String getFragmentUMPageName(String classPath) {
        // Same scan over the fragment table. For example, "FansFragment" gives "粉丝列表" and an
        // unlisted name gives "".
        for (int i = 0; i < fragmentPageRecordList.size(); i++) {
            if (classPath.equals(fragmentPageRecordList.get(i).getClassSimpleName())) {
                return fragmentPageRecordList.get(i).getUmName();
            }
        }
        return "";
    }

    /**
     * 友盟统计进入页面
     *
     * @param pageName
     */
    public void onPageStart(String pageName) {
        // The activity table is the one searched, so a fragment name such as "FansFragment"
        // resolves to "" and no event is sent.
        String umTagKey = getActivityUMPageName(pageName);
        if (EmptyUtils.isNotEmpty(umTagKey)) {
            MobclickAgent.onPageStart(umTagKey);
        }
    }

    /**
     * 友盟统计结束页面
     *
     * @param pageName
     */
    public void onPageEnd(String pageName) {
        // The label is resolved exactly as in onPageStart, so the same pageName gives the same key
        // for both the start and the end event.
        String umTagKey = getActivityUMPageName(pageName);
        if (EmptyUtils.isNotEmpty(umTagKey)) {
            MobclickAgent.onPageEnd(umTagKey);
        }
    }
}
