/*
 * Static helpers for group screens. Loading a group list chains asynchronous callbacks.
 * loadGroupList fetches base info; from there, BaseInfoCallback drives fetchSelfInfo one group at
 * a time into the shared static groupSelfInfos, while GroupInfoListCallback requests detail info
 * to learn each owner. Either chain ends by handing MyGroupInfo objects to the caller. Member
 * helpers sort by join time with the owner first and trim the result to the grid shown. Accounts
 * invited by the owner are kept in SPUtils under one key, and each change reads and writes the
 * whole model. Joining a group sends an MD5 token built from the group, user and owner IDs to the
 * server.
 */
package app.group.helper;

import com.mirotro.secret.R;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.group.TIMGroupBaseInfo;
import com.tencent.imsdk.ext.group.TIMGroupDetailInfoResult;
import com.tencent.imsdk.ext.group.TIMGroupSelfInfo;
import com.tencent.qcloud.tim.uikit.modules.group.MyGroupInfo;
import com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfo;
import com.tencent.qcloud.tim.uikit.modules.group.member.GroupMemberInfo;
import com.tencent.qcloud.tim.uikit.utils.MD5Utils;
import com.mirotro.secret.commonlibs.dao.biz.UserInfoBiz;
import com.mirotro.secret.commonlibs.dao.db.entity.im.ReqJoinGroupModel;
import com.mirotro.secret.commonlibs.dao.https.ApiHelper;
import com.mirotro.secret.commonlibs.dao.https.RetrofitCallback;
import com.mirotro.secret.commonlibs.dao.https.rxjava.SchedulerTransformer;
import com.mirotro.secret.commonlibs.dao.model.common.GroupOwnerInvitedUserModel;
import com.mirotro.secret.commonlibs.dao.model.resp.PageModel;
import com.mirotro.secret.commonlibs.dao.model.resp.im.RespGroupInfoModel;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.EmptyUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.ResUtil;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.SPUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.SimLogUtils;

import java.util.ArrayList;
import java.util.List;

public class GroupHelper {

    public static final String TAG = "b";
    /** 保存我的信息的列表 */
    public static List<TIMGroupSelfInfo> groupSelfInfos = new ArrayList<>();


    /**
     * 获取我的信息的列表
     */
    public static List getGroupSelfInfos() {
        // Returns the live static list, not a copy. fetchSelfInfo appends to it, and
        // SelfInfoCallback reads it by index in step with the base list.
        return groupSelfInfos;
    }


    /**
     * 创建一个标记为邀请入群的群成员对象
     */
    public static GroupMemberInfo newInviteMemberInfo() {
        // The invite flag marks a placeholder cell: getDisplayMembers appends one for owners, and
        // sortMembersWithRole skips flagged entries when it looks for the owner.
        GroupMemberInfo groupMemberInfo = new GroupMemberInfo();
        groupMemberInfo.setInviteJoinGroup(true);
        return groupMemberInfo;
    }

    /** 将被群主邀请的用户的账号保存到本地，便于自身频繁的调用 */
    public static void addInvitedUser(String identifier) {
        // 获取已有的用户的账号，在已有的队列中添加新增的账号
        GroupOwnerInvitedUserModel invitedUser = SPUtils.getInstance()
                .getSerializableOrParcelable("KEY_GROUP_OWNER_INVITED_USER", GroupOwnerInvitedUserModel.class);
        // When nothing is stored, or the stored list is empty, a new one-element list is created.
        // Otherwise the identifier is appended only if it is not already present, so no duplicates
        // build up.
        if (EmptyUtils.isEmpty(invitedUser) || EmptyUtils.isEmpty(invitedUser.getIdentifier())) {
            ArrayList<String> userList = new ArrayList<>();
            userList.add(identifier);
            invitedUser = new GroupOwnerInvitedUserModel(userList);
            SPUtils.getInstance().put("KEY_GROUP_OWNER_INVITED_USER", invitedUser);
        } else {
            if (!invitedUser.getIdentifier().contains(identifier)) {
                invitedUser.getIdentifier().add(identifier);
            }
        }
        // The model was read out of SPUtils, so a change to its list is kept in storage only
        // through this put.
        SPUtils.getInstance().put("KEY_GROUP_OWNER_INVITED_USER", invitedUser);
    }

    public static void queryMineCreatedGroups(RetrofitCallback<PageModel<RespGroupInfoModel>> callback) {
        // The request body is an empty Object, and the transformer sets the Rx threads. The result
        // is passed on only when a callback was given; otherwise it is discarded.
        ApiHelper.post().queryMineCreateGroup(new Object())
                .compose(SchedulerTransformer.transformer())
                .subscribe(new RetrofitCallback<PageModel<RespGroupInfoModel>>() {
                    @Override
                    public void onError(String errorMsg) {
                        if (callback != null) {
                            callback.onError(errorMsg);
                        }
                    }

                    @Override
                    public void onSuccess(PageModel<RespGroupInfoModel> model) {
                        super.onSuccess(model);
                        if (callback != null) {
                            callback.onSuccess(model);
                        }
                    }
                });
    }


    /**
     * 从指定下标开始逐个获取我在各群组中的信息
     *
     * @param index 群组列表的下标
     * @param groupInfos 群组基本信息列表
     * @param callback 全部获取完成后返回我的信息的列表
     */
    public static void loadSelfInfo(int index, List groupInfos, RetrofitCallback callback) {
        // Delegates to fetchSelfInfo, which calls this again with index + 1 after each success, so
        // the groups are fetched strictly one after another.
        fetchSelfInfo(index, groupInfos, callback);
    }

    /**
     * 获取群成员角色的对应字符串
     *
     * @param role 群成员角色对应的数字
     */
    public static String getRoleName(int role) {
        // Values 0, 1 and 2 each map to a string resource. Any other value falls back to the same
        // string as 2.
        if (0 == role) {
            return ResUtil.getString(R.string.forbid_join);
        } else if (1 == role) {
            return ResUtil.getString(R.string.need_verify_join);
        } else if (2 == role) {
            return ResUtil.getString(R.string.allow_anyone_join);
        }
        return ResUtil.getString(R.string.allow_anyone_join);
    }

    /** 对成员按照加入时间降序排序，群主排在第一个 */
    public static List<GroupMemberInfo> sortMembersWithRole(GroupInfo groupInfo, List<GroupMemberInfo> memberDetails) {

        // Sorting a copy leaves the caller's list in its order.
        List<GroupMemberInfo> groupMemberInfos = new ArrayList<>(memberDetails);
        // 按加入时间降序排列，再将群主移到第一位
        for (int i = 0; i < groupMemberInfos.size(); i++) {
            // This is a bubble sort. Each pass pushes the earliest-joined remaining member to the
            // end, which gives descending join time. For example, [5, 9, 7] becomes [9, 5, 7] and
            // then [9, 7, 5] in the first pass, and the second pass swaps nothing.
            for (int j = 0; j < groupMemberInfos.size() - 1 - i; j++) {
                if (groupMemberInfos.get(j).getJoinTime() < groupMemberInfos.get(j + 1).getJoinTime()) {
                    GroupMemberInfo temp = groupMemberInfos.get(j);
                    groupMemberInfos.set(j, groupMemberInfos.get(j + 1));
                    groupMemberInfos.set(j + 1, temp);
                }
            }
        }
        // The first entry that is not a placeholder and whose account equals the owner moves to
        // index 0, and the others keep their sorted order. The break limits this to one move.
        // groupInfo.getOwner() must be non-null.
        for (int i = 0; i < groupMemberInfos.size(); i++) {
            GroupMemberInfo memberInfo = groupMemberInfos.get(i);
            if (!memberInfo.isInviteJoinGroup() && groupInfo.getOwner()
                    .equals(memberInfo.getAccount())) {
                groupMemberInfos.remove(i);
                groupMemberInfos.add(0, memberInfo);
                break;
            }
        }
        return groupMemberInfos;
    }

    /**
     * 确定群成员显示列表，因为显示样式关系，所以仅仅将部分群成员头像显示于列表中（只有群主的列表中显示一个“添加成员”的按钮）
     * <p>
     *     群主: 共计显示4个群成员头像和1个“添加成员”按钮
     *     管理员或群成员: 共计显示5个群成员头像
     *
     * @param memberDetails 群成员列表
     */
    public static List<GroupMemberInfo> getDisplayMembers(GroupInfo groupInfo, List<GroupMemberInfo> memberDetails) {
        // 按加入时间排列群成员，保证群主始终位于排位第一个
        List<GroupMemberInfo> groupMemberInfos = new ArrayList<>(sortMembersWithRole(groupInfo, memberDetails));

        List<GroupMemberInfo> grids = new ArrayList<>();
        // An owner gets at most 4 members plus the invite cell, and anyone else gets at most 5
        // members, so the grid never exceeds five cells. For example, 7 members seen by the owner
        // give members 1 to 4 and then the placeholder.
        if (groupInfo.isOwner()) {
            if (groupMemberInfos.size() <= 4) {
                grids.addAll(groupMemberInfos);
            } else {
                grids.addAll(groupMemberInfos.subList(0, 4));
            }
            grids.add(GroupHelper.newInviteMemberInfo());
        } else {
            if (groupMemberInfos.size() <= 5) {
                grids.addAll(groupMemberInfos);
            } else {
                grids.addAll(groupMemberInfos.subList(0, 5));
            }
        }
        return grids;
    }




    /**
     * 加载全部我的群组信息列表
     */
    public static void loadMyGroups(RetrofitCallback<List<MyGroupInfo>> callback) {
        ArrayList<MyGroupInfo> myGroups = new ArrayList<>();
        // Clearing is needed because fetchSelfInfo appends here and uses this list's size to
        // decide it is done. SelfInfoCallback also pairs its entries with the new base list by
        // index, so entries left from an earlier load would shift both.
        groupSelfInfos.clear();

        // 服务会调用{@link TIMGroupManager#getGroupList(TIMValueCallBack)}以获取我的全部群组的基本信息
        loadGroupList(new BaseInfoCallback(callback, myGroups));
    }

    public static boolean isGroupMemberOrInvited(final GroupInfo groupInfo, String account) {
        // True if the account is in this group's member details or in the locally stored invited
        // list. The invited list is not kept per group.
        return isGroupMember(groupInfo, account) || isInvitedUser(account);
    }

    /** 全部按照加入时间降序，群主始终保持在第一个位置 */
    public static List<GroupMemberInfo> getSortedMembers(GroupInfo groupInfo) {
        // getMemberDetails() must be non-null, because sortMembersWithRole copies it.
        return sortMembersWithRole(groupInfo, groupInfo.getMemberDetails());
    }

    /** 将被群主邀请的用户的账号从本次存储中移除 */
    public static void removeInvitedUser(String identifier) {
        // 获取已有的用户的账号，在已有的队列中移除该账号
        GroupOwnerInvitedUserModel invitedUser = SPUtils.getInstance()
                .getSerializableOrParcelable("KEY_GROUP_OWNER_INVITED_USER", GroupOwnerInvitedUserModel.class);
        // The identifier is removed only when a stored list exists; remove drops a single match,
        // which is enough because addInvitedUser never adds duplicates.
        if (invitedUser != null && invitedUser.getIdentifier() != null) {
            invitedUser.getIdentifier().remove(identifier);
        }
        SPUtils.getInstance().put("KEY_GROUP_OWNER_INVITED_USER", invitedUser);
    }


    /**
     * 判断用户账号是否为群组成员
     */
    public static boolean isGroupMember(final GroupInfo groupInfo, final String account) {
        // Member details are read before the emptiness check, so groupInfo itself must be
        // non-null; account must be non-null too, because equals is called on it.
        final List<GroupMemberInfo> memberInfos = groupInfo.getMemberDetails();
        if (EmptyUtils.isNotEmpty(groupInfo) && !EmptyUtils.isEmpty(memberInfos)) {
            for (GroupMemberInfo groupMemberInfo : memberInfos) {
                if (account.equals(groupMemberInfo.getAccount())) {
                    return true;
                }
            }
            // 若当前用户没有在群成员列表中
            return false;
        }
        // 若当前群组成员为空
        return false;
    }

    /** 判断当前账号是否为被邀请的人 */
    public static boolean isInvitedUser(String account) {
        GroupOwnerInvitedUserModel invitedUser = SPUtils.getInstance()
                .getSerializableOrParcelable("KEY_GROUP_OWNER_INVITED_USER", GroupOwnerInvitedUserModel.class);
        // Returns false when nothing is stored or the stored list is empty; otherwise the answer
        // is plain list membership.
        if (EmptyUtils.isEmpty(invitedUser)) {
            return false;
        }
        List<String> identifiers = invitedUser.getIdentifier();
        if (EmptyUtils.isEmpty(identifiers)) {
            return false;
        }
        return identifiers.contains(account);
    }


    /**
     * 加载自身上已经加入了的群组列表
     */
    public static void loadJoinedGroups(RetrofitCallback<List<MyGroupInfo>> callback) {
        // Unlike loadMyGroups, this path does not use groupSelfInfos; GroupInfoListCallback
        // fetches owners from detail info instead.
        ArrayList<MyGroupInfo> myGroups = new ArrayList<>();

        // 获取自己所在的群列表
        loadGroupList(new GroupInfoListCallback(callback, myGroups));
    }


    public static void fetchSelfInfo(int index, List<TIMGroupBaseInfo> groupInfos, RetrofitCallback<List<TIMGroupSelfInfo>> callback) {

        // Precondition: groupInfos is non-empty and index is within it, because get(index) is
        // called before any request.
        TIMGroupManager.getInstance()
                .getSelfInfo(groupInfos.get(index).getGroupId(), new TIMValueCallBack<TIMGroupSelfInfo>() {
                    @Override
                    public void onError(int responseCode, String responseMsg) {
                        SimLogUtils.e(TAG, "getSelfInfo failed, code:" + responseCode + "|msg: " + responseMsg);
                        callback.onError(responseMsg);
                    }

                    @Override
                    public void onSuccess(TIMGroupSelfInfo timGroupSelfInfo) {
                        getGroupSelfInfos().add(timGroupSelfInfo);
                        // The chain finishes when the shared list has one entry per group or the
                        // last index is reached. For example, with 3 groups after a clear, sizes 1
                        // and 2 lead to index + 1, and size 3 reports. If a request fails, the
                        // chain stops at that group and reports the message.
                        if (groupInfos.size() == getGroupSelfInfos().size() || index == groupInfos.size() - 1) {
                            callback.onSuccess(getGroupSelfInfos());
                        } else {
                            loadSelfInfo(index + 1, groupInfos, callback);
                        }
                    }
                });
    }


    /**
     * Fetches self info for a single group without touching the shared groupSelfInfos list.
     */
    public static void getGroupSelfInfo(String groupId, RetrofitCallback<TIMGroupSelfInfo> callback) {

        TIMGroupManager.getInstance().getSelfInfo(groupId, new TIMValueCallBack<TIMGroupSelfInfo>() {
            @Override
            public void onSuccess(TIMGroupSelfInfo timGroupSelfInfo) {
                callback.onSuccess(timGroupSelfInfo);
            }

            @Override
            public void onError(int responseCode, String responseMsg) {
                SimLogUtils.e(TAG, "getSelfInfo failed, code:" + responseCode + "|msg: " + responseMsg);
                callback.onError(responseMsg);
            }
        });
    }

    /** 提交申请入群 */
    public static void prepareJoinGroup(String groupId, RetrofitCallback callback) {
        // getGroupInfo takes a list, so the single ID is wrapped in one, and only result index 0
        // is read.
        ArrayList<String> groupIds = new ArrayList<>();
        groupIds.add(groupId);
        TIMGroupManager.getInstance().getGroupInfo(groupIds, new TIMValueCallBack<List<TIMGroupDetailInfoResult>>() {
            @Override
            public void onSuccess(List<TIMGroupDetailInfoResult> timGroupDetailInfoResults) {
                // 获取群主的标识
                String owner = timGroupDetailInfoResults.get(0).getGroupOwner();
                // 加群提交的md5格式为md5（groupId＋userId＋groupOwerId）
                long userId = UserInfoBiz.getInstance().getUserModel().getId();
                // The three values are joined with no separator, and the numeric user ID is
                // written in decimal. For example, "g1", 42 and "u7" give "g142u7" before hashing.
                String md5Str = MD5Utils.getMD5String(groupId + userId + owner);
                joinGroup(groupId, md5Str, callback);
            }

            @Override
            public void onError(int i, String s) {
                SimLogUtils.e(TAG, "getGroupInfo failed, code:" + i + "|msg: " + s);
                callback.onError(s);
            }
        });
    }

    /** 申请入群第2步 */
    public static void joinGroup(String groupId, String md5Str, RetrofitCallback callback) {
        ReqJoinGroupModel reqJoinGroupModel = new ReqJoinGroupModel(groupId, md5Str);
        // The caller's callback subscribes directly, so it receives the server's own success or
        // error for the join request.
        ApiHelper.post().joinGroup(reqJoinGroupModel)
                .compose(SchedulerTransformer.transformer())
                .subscribe(callback);
    }

    public static void loadGroupList(RetrofitCallback<List<TIMGroupBaseInfo>> callback) {
        // Adapts the SDK callback to RetrofitCallback. On error only the message is passed on, and
        // the numeric code is dropped.
        TIMGroupManager.getInstance().getGroupList(new TIMValueCallBack<List<TIMGroupBaseInfo>>() {
            @Override
            public void onSuccess(List<TIMGroupBaseInfo> timGroupBaseInfos) {
                callback.onSuccess(timGroupBaseInfos);
            }

            @Override
            public void onError(int i, String s) {
                callback.onError(s);
            }
        });
    }

}
