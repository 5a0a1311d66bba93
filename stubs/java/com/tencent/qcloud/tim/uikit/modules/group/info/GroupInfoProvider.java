// Stand-in for TUIKit 4.x (com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfoProvider): loads a group
// with its members and changes it (name, notice, join type, members, quit), and pages the join requests
// to the logged-in user's groups.
package com.tencent.qcloud.tim.uikit.modules.group.info;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMGroupAddOpt;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMGroupMemberInfo;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.group.TIMGroupDetailInfoResult;
import com.tencent.imsdk.ext.group.TIMGroupMemberResult;
import com.tencent.imsdk.ext.group.TIMGroupPendencyGetParam;
import com.tencent.imsdk.ext.group.TIMGroupPendencyItem;
import com.tencent.imsdk.ext.group.TIMGroupPendencyListGetSucc;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.modules.group.apply.GroupApplyInfo;
import com.tencent.qcloud.tim.uikit.modules.group.member.GroupMemberInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GroupInfoProvider {
    private static final String TAG = "GroupInfoProvider";

    /** modifyGroupInfo types. */
    public static final int MODIFY_GROUP_NAME = 1;
    public static final int MODIFY_GROUP_NOTICE = 2;
    public static final int MODIFY_GROUP_JOIN_TYPE = 3;

    private GroupInfo mGroupInfo;
    /** Start of the next join request page; 0 = first page, and after a load, no further page. */
    private long mPendencyTime;

    public GroupInfo getGroupInfo() {
        return mGroupInfo;
    }

    /** Loads the group and its members; the callback gets the GroupInfo. */
    public void loadGroupInfo(final String groupId, final IUIKitCallBack callBack) {
        TIMGroupManager.getInstance().getGroupInfo(Collections.singletonList(groupId),
                new TIMValueCallBack<List<TIMGroupDetailInfoResult>>() {
                    @Override
                    public void onError(int code, String desc) {
                        callBack.onError(TAG, code, desc);
                    }

                    @Override
                    public void onSuccess(List<TIMGroupDetailInfoResult> results) {
                        TIMGroupDetailInfoResult result = results.get(0);
                        if (result.getResultCode() != 0) {
                            callBack.onError(TAG, result.getResultCode(), result.getResultInfo());
                            return;
                        }
                        final GroupInfo info = new GroupInfo().covertTIMGroupDetailInfo(result);
                        TIMGroupManager.getInstance().getGroupMembers(groupId, new TIMValueCallBack<List<TIMGroupMemberInfo>>() {
                            @Override
                            public void onError(int code, String desc) {
                                callBack.onError(TAG, code, desc);
                            }

                            @Override
                            public void onSuccess(List<TIMGroupMemberInfo> members) {
                                List<GroupMemberInfo> details = new ArrayList<>();
                                for (TIMGroupMemberInfo m : members) {
                                    details.add(new GroupMemberInfo().covertTIMGroupMemberInfo(m));
                                }
                                info.setMemberDetails(details);
                                mGroupInfo = info;
                                callBack.onSuccess(info);
                            }
                        });
                    }
                });
    }

    /** Loads the join request page from mPendencyTime; the callback gets a List of GroupApplyInfo. */
    public void loadApplyInfo(final IUIKitCallBack callBack) {
        TIMGroupPendencyGetParam param = new TIMGroupPendencyGetParam();
        param.setTimestamp(mPendencyTime);
        TIMGroupManager.getInstance().getGroupPendencyList(param, new TIMValueCallBack<TIMGroupPendencyListGetSucc>() {
            @Override
            public void onError(int code, String desc) {
                callBack.onError(TAG, code, desc);
            }

            @Override
            public void onSuccess(TIMGroupPendencyListGetSucc result) {
                mPendencyTime = result.getPendencyMeta().getNextStartTimestamp();
                List<GroupApplyInfo> list = new ArrayList<>();
                for (TIMGroupPendencyItem item : result.getPendencies()) {
                    list.add(new GroupApplyInfo(item));
                }
                callBack.onSuccess(list);
            }
        });
    }

    /** Removes members from the loaded group; the callback gets the per-member results. */
    public void removeGroupMembers(final List<GroupMemberInfo> members, final IUIKitCallBack callBack) {
        if (mGroupInfo == null) {
            callBack.onError(TAG, -1, "group not loaded");
            return;
        }
        List<String> accounts = new ArrayList<>();
        for (GroupMemberInfo m : members) {
            accounts.add(m.getAccount());
        }
        TIMGroupManager.DeleteMemberParam param = new TIMGroupManager.DeleteMemberParam(mGroupInfo.getId(), accounts);
        TIMGroupManager.getInstance().deleteGroupMember(param, new TIMValueCallBack<List<TIMGroupMemberResult>>() {
            @Override
            public void onError(int code, String desc) {
                callBack.onError(TAG, code, desc);
            }

            @Override
            public void onSuccess(List<TIMGroupMemberResult> results) {
                List<GroupMemberInfo> details = mGroupInfo.getMemberDetails();
                if (details != null) {
                    for (TIMGroupMemberResult r : results) {
                        if (r.getResult() == 1) {
                            for (int i = details.size() - 1; i >= 0; i--) {
                                if (r.getUser().equals(details.get(i).getAccount())) {
                                    details.remove(i);
                                }
                            }
                        }
                    }
                }
                callBack.onSuccess(results);
            }
        });
    }

    /**
     * Changes one setting of the loaded group: MODIFY_GROUP_NAME / MODIFY_GROUP_NOTICE (a String)
     * or MODIFY_GROUP_JOIN_TYPE (an Integer join type). The callback gets the value.
     */
    public void modifyGroupInfo(final Object value, final int type, final IUIKitCallBack callBack) {
        if (mGroupInfo == null) {
            callBack.onError(TAG, -1, "group not loaded");
            return;
        }
        TIMGroupManager.ModifyGroupInfoParam param = new TIMGroupManager.ModifyGroupInfoParam(mGroupInfo.getId());
        if (type == MODIFY_GROUP_NAME) {
            param.setGroupName(String.valueOf(value));
        } else if (type == MODIFY_GROUP_NOTICE) {
            param.setNotification(String.valueOf(value));
        } else if (type == MODIFY_GROUP_JOIN_TYPE && value instanceof Integer
                && (Integer) value >= 0 && (Integer) value < TIMGroupAddOpt.values().length) {
            param.setAddOption(TIMGroupAddOpt.values()[(Integer) value]);
        } else {
            callBack.onError(TAG, -1, "unknown change: " + type + " = " + value);
            return;
        }
        TIMGroupManager.getInstance().modifyGroupInfo(param, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                callBack.onError(TAG, code, desc);
            }

            @Override
            public void onSuccess() {
                if (type == MODIFY_GROUP_NAME) {
                    mGroupInfo.setGroupName(String.valueOf(value));
                } else if (type == MODIFY_GROUP_NOTICE) {
                    mGroupInfo.setNotice(String.valueOf(value));
                } else {
                    mGroupInfo.setJoinType((Integer) value);
                }
                callBack.onSuccess(value);
            }
        });
    }

    /** Leaves the loaded group; its owner dismisses it instead. The conversation is removed too. */
    public void quitGroup(final IUIKitCallBack callBack) {
        if (mGroupInfo == null) {
            callBack.onError(TAG, -1, "group not loaded");
            return;
        }
        final String groupId = mGroupInfo.getId();
        TIMCallBack done = new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                callBack.onError(TAG, code, desc);
            }

            @Override
            public void onSuccess() {
                TIMManager.getInstance().deleteConversation(TIMConversationType.Group, groupId);
                ConversationManagerKit.getInstance().deleteConversation(groupId, true);
                callBack.onSuccess(null);
            }
        };
        if (mGroupInfo.isOwner()) {
            TIMGroupManager.getInstance().deleteGroup(groupId, done);
        } else {
            TIMGroupManager.getInstance().quitGroup(groupId, done);
        }
    }

    public long getmPendencyTime() {
        return mPendencyTime;
    }

    public void setmPendencyTime(long pendencyTime) {
        mPendencyTime = pendencyTime;
    }
}
