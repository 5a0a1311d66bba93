// Stand-in for TUIKit 4.x (com.tencent.qcloud.tim.uikit.modules.chat.GroupChatManagerKit): runs an open group
// chat, and creates groups.
package com.tencent.qcloud.tim.uikit.modules.chat;

import com.tencent.imsdk.TIMGroupAddOpt;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMGroupMemberInfo;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfo;
import com.tencent.qcloud.tim.uikit.modules.group.member.GroupMemberInfo;

import java.util.ArrayList;
import java.util.List;

public class GroupChatManagerKit extends ChatManagerKit {
    private static final String TAG = "GroupChatManagerKit";

    /**
     * Creates the group with the logged-in user as owner: its type, name, notice, face and join
     * type (0 nobody, 1 after the owner accepts, 2 anybody) and the listed members. The callback
     * gets the new group id, which is also set on groupInfo.
     */
    public static void createGroupChat(final GroupInfo groupInfo, final IUIKitCallBack callBack) {
        TIMGroupManager.CreateGroupParam param = new TIMGroupManager.CreateGroupParam(
                groupInfo.getGroupType() == null ? "Public" : groupInfo.getGroupType(), groupInfo.getGroupName());
        if (groupInfo.getNotice() != null) {
            param.setNotification(groupInfo.getNotice());
        }
        if (groupInfo.getFaceUrl() != null) {
            param.setFaceUrl(groupInfo.getFaceUrl());
        }
        int joinType = groupInfo.getJoinType();
        if (joinType >= 0 && joinType < TIMGroupAddOpt.values().length) {
            param.setAddOption(TIMGroupAddOpt.values()[joinType]);
        }
        List<TIMGroupMemberInfo> members = new ArrayList<>();
        if (groupInfo.getMemberDetails() != null) {
            String me = TIMManager.getInstance().getLoginUser();
            for (GroupMemberInfo m : groupInfo.getMemberDetails()) {
                if (!m.isInviteJoinGroup() && m.getAccount() != null && !m.getAccount().equals(me)) {
                    members.add(new TIMGroupMemberInfo(m.getAccount()));
                }
            }
        }
        param.setMembers(members);
        TIMGroupManager.getInstance().createGroup(param, new TIMValueCallBack<String>() {
            @Override
            public void onError(int code, String desc) {
                if (callBack != null) {
                    callBack.onError(TAG, code, desc);
                }
            }

            @Override
            public void onSuccess(String groupId) {
                groupInfo.setId(groupId);
                if (callBack != null) {
                    callBack.onSuccess(groupId);
                }
            }
        });
    }
}
