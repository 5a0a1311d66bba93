/*
 * Static launchers that open app screens through ARouter by path string, attaching extras under
 * fixed keys that the target screen must read back by the same name. Some launchers call
 * navigation() with no context and expect no result. Others pass the current top activity from
 * ActivityUtils and one of the request codes below, so the opened screen's result comes back to
 * that activity. The GroupListActivity overloads share one route, with the single-argument form
 * delegating to the two-argument one.
 */
package com.tencent.qcloud.tim.uikit;

import com.tencent.qcloud.tim.uikit.modules.group.apply.GroupApplyInfo;
import com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfo;
import com.mirotro.secret.commonlibs.dao.model.resp.postings.ResPostingsModel;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.ActivityUtils;

import com.alibaba.android.arouter.launcher.ARouter;

public class IMRouterHelper {

    /*** CODE_REQUEST */
    public final static int REQUEST_CODE_GroupMembersActivity = 8192;
    public final static int REQUEST_CODE_ModifyGroupNameActivity = REQUEST_CODE_GroupMembersActivity + 1;
    public final static int REQUEST_CODE_GroupListActivity = REQUEST_CODE_ModifyGroupNameActivity + 1;

    /**
     * 好友
     *
     * @param fromModule fromModule
     */
    public static void FriendsContactActivity(String fromModule) {
        // Extra keys such as "fromModule" are matched by name on the receiving screen, so renaming
        // one here breaks the hand-off silently.
        ARouter.getInstance().build("/app/contact/FriendsContactActivity")
                .withString("fromModule", fromModule)
                .navigation();
    }

    /**
     * 创建群聊
     */
    public static void CreateGroupActivity() {
        ARouter.getInstance().build("/app/group/CreateGroupActivity")
                .navigation();
    }

    /**
     * 申请加入群列表
     */
    public static void ApplyJoinGroupActivity(String groupId) {
        ARouter.getInstance().build("/app/group/ApplyJoinGroupActivity")
                .withString("groupId", groupId)
                .navigation();
    }

    /**
     * 群通知列表
     */
    public static void GroupNoticeActivity() {
        ARouter.getInstance().build("/app/group/GroupNoticeActivity")
                .navigation();
    }

    /**
     * 群聊列表
     *
     * @param type type
     */
    public static void GroupListActivity(String type) {
        // Passes null as the postings model so both list entry points go through one route and one
        // request code.
        GroupListActivity(null, type);
    }

    /**
     * 群列表
     *
     * @param type            type
     * @param resPostingModel postingModel
     */
    public static void GroupListActivity(ResPostingsModel resPostingModel, String type) {
        ARouter.getInstance().build("/app/contact/GroupListActivity")
                .withString("type", type)
                .withSerializable("postingsModel", resPostingModel)
                .navigation(ActivityUtils.getTopActivity(), REQUEST_CODE_GroupListActivity);
    }

    /**
     * 群通知详情
     *
     * @param groupApplyInfo groupApplyInfo
     */
    public static void GroupNoticeDetailsActivity(GroupApplyInfo groupApplyInfo) {
        ARouter.getInstance().build("/app/group/GroupNoticeDetailsActivity")
                .withSerializable("groupApplyInfo", groupApplyInfo)
                .navigation();
    }

    /**
     * 群成员列表
     *
     * @param groupInfo, groupInfo
     */
    public static void GroupMembersActivity(GroupInfo groupInfo) {
        ARouter.getInstance().build("/app/group/GroupMembersActivity")
                .withSerializable("groupInfo", groupInfo)
                .navigation(ActivityUtils.getTopActivity(), REQUEST_CODE_GroupMembersActivity);
    }

    /**
     * 邀请成员
     *
     * @param groupInfo, groupInfo
     */
    public static void InviteMemberListActivity(GroupInfo groupInfo) {
        // Reuses REQUEST_CODE_GroupMembersActivity (8192), so a receiver that checks only the
        // request code cannot tell this screen's result from the group members screen's.
        ARouter.getInstance().build("/app/contact/InviteMemberListActivity")
                .withSerializable("groupInfo", groupInfo)
                .navigation(ActivityUtils.getTopActivity(), REQUEST_CODE_GroupMembersActivity);
    }

    /**
     * 群聊设置
     *
     * @param groupId, groupId
     */
    public static void GroupSettingActivity(String groupId) {
        // Uses the key "group_id", not the "groupId" used by ApplyJoinGroupActivity; each target
        // reads the spelling its route expects.
        ARouter.getInstance().build("/app/setting/GroupSettingActivity")
                .withString("group_id", groupId)
                .navigation();
    }

    /**
     * 修改群名称
     *
     * @param groupId,   groupId
     * @param type,      type
     * @param groupInfo, groupInfo
     */
    public static void ModifyGroupInputActivity(String groupId, int type, GroupInfo groupInfo) {
        // Here "type" carries an int, while GroupListActivity sends "type" as a String; the two
        // targets read different extra types under the same key name.
        ARouter.getInstance().build("/app/setting/ModifyGroupInputActivity")
                .withString("group_id", groupId)
                .withInt("type", type)
                .withSerializable("groupInfo", groupInfo)
                .navigation(ActivityUtils.getTopActivity(), REQUEST_CODE_ModifyGroupNameActivity);
    }

    /**
     * Opens the screen with no extras and no request code.
     */
    public static void P2PConversationActivity() {
        ARouter.getInstance().build("/app/activity/P2PConversationActivity")
                .navigation();
    }
}
