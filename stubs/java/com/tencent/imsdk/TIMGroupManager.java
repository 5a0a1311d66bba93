// Stand-in for the Tencent IM SDK v4 (com.tencent.imsdk.TIMGroupManager): groups of the in-process IM
// store as the logged-in user sees and changes them: create, join (at once or by a request the owner
// answers), quit, dismiss, members, group and member settings, join requests. Callbacks are answered on
// the main thread.
package com.tencent.imsdk;

import com.tencent.imsdk.ext.group.TIMGroupBaseInfo;
import com.tencent.imsdk.ext.group.TIMGroupDetailInfo;
import com.tencent.imsdk.ext.group.TIMGroupDetailInfoResult;
import com.tencent.imsdk.ext.group.TIMGroupMemberResult;
import com.tencent.imsdk.ext.group.TIMGroupPendencyGetParam;
import com.tencent.imsdk.ext.group.TIMGroupPendencyHandledStatus;
import com.tencent.imsdk.ext.group.TIMGroupPendencyItem;
import com.tencent.imsdk.ext.group.TIMGroupPendencyListGetSucc;
import com.tencent.imsdk.ext.group.TIMGroupPendencyMeta;
import com.tencent.imsdk.ext.group.TIMGroupSelfInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the logged-in user run groups held in ImCloudStore, through one shared instance. The nested
 * param classes only hold request fields, and a null field means the value is left as it is. Most
 * operations take the ImCloudStore class lock, use checkMember to confirm that the user is logged
 * in and belongs to the group, and compare the member's numeric role with ROLE_TYPE_ADMIN or
 * ROLE_TYPE_OWNER. Each operation stores only an error code while it holds the lock and answers
 * through answer, describe or ImCloudStore.ok/fail after the lock is released. A join request to a
 * group that needs approval becomes a pendency for the owner. ImCloudStore.afterApplyJoinGroup is
 * then called outside the lock, and getGroupPendencyList pages those pendencies by their add time.
 */
public class TIMGroupManager {
    private static final TIMGroupManager INSTANCE = new TIMGroupManager();

    private TIMGroupManager() {
    }

    public static TIMGroupManager getInstance() {
        return INSTANCE;
    }

    public static class CreateGroupParam {
        String groupType;
        String groupId;
        String groupName;
        String notification;
        String introduction;
        String faceUrl;
        TIMGroupAddOpt addOption;
        List<TIMGroupMemberInfo> members;

        /** type: "Public", "Private", "ChatRoom" or "AVChatRoom". */
        public CreateGroupParam(String type, String name) {
            this.groupType = type;
            this.groupName = name;
        }

        public CreateGroupParam setGroupType(String type) {
            this.groupType = type;
            return this;
        }

        public CreateGroupParam setGroupName(String name) {
            this.groupName = name;
            return this;
        }

        public CreateGroupParam setGroupId(String groupId) {
            this.groupId = groupId;
            return this;
        }

        public CreateGroupParam setNotification(String notification) {
            this.notification = notification;
            return this;
        }

        public CreateGroupParam setIntroduction(String introduction) {
            this.introduction = introduction;
            return this;
        }

        public CreateGroupParam setFaceUrl(String faceUrl) {
            this.faceUrl = faceUrl;
            return this;
        }

        public CreateGroupParam setAddOption(TIMGroupAddOpt addOption) {
            this.addOption = addOption;
            return this;
        }

        public CreateGroupParam setMembers(List<TIMGroupMemberInfo> members) {
            this.members = members;
            return this;
        }

        public String getGroupType() {
            return groupType;
        }

        public String getGroupId() {
            return groupId;
        }

        public String getGroupName() {
            return groupName;
        }

        public String getNotification() {
            return notification;
        }

        public String getIntroduction() {
            return introduction;
        }

        public String getFaceUrl() {
            return faceUrl;
        }

        public TIMGroupAddOpt getAddOption() {
            return addOption;
        }

        public List<TIMGroupMemberInfo> getMembers() {
            return members;
        }
    }

    /** Fields left unset (null) are not changed. */
    public static class ModifyGroupInfoParam {
        private String groupId;
        private String groupName;
        private String notification;
        private String introduction;
        private String faceUrl;
        private TIMGroupAddOpt addOption;

        public ModifyGroupInfoParam(String groupId) {
            this.groupId = groupId;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public String getGroupId() {
            return groupId;
        }

        public String getGroupName() {
            return groupName;
        }

        public ModifyGroupInfoParam setGroupName(String groupName) {
            this.groupName = groupName;
            return this;
        }

        public String getNotification() {
            return notification;
        }

        public ModifyGroupInfoParam setNotification(String notification) {
            this.notification = notification;
            return this;
        }

        public String getIntroduction() {
            return introduction;
        }

        public ModifyGroupInfoParam setIntroduction(String introduction) {
            this.introduction = introduction;
            return this;
        }

        public String getFaceUrl() {
            return faceUrl;
        }

        public ModifyGroupInfoParam setFaceUrl(String faceUrl) {
            this.faceUrl = faceUrl;
            return this;
        }

        public TIMGroupAddOpt getAddOption() {
            return addOption;
        }

        public ModifyGroupInfoParam setAddOption(TIMGroupAddOpt addOption) {
            this.addOption = addOption;
            return this;
        }
    }

    /** Fields left unset are not changed. */
    public static class ModifyMemberInfoParam {
        private String groupId;
        private String identifier;
        private String nameCard;
        private TIMGroupReceiveMessageOpt receiveMessageOpt;
        private int roleType;

        public ModifyMemberInfoParam(String groupId, String identifier) {
            this.groupId = groupId;
            this.identifier = identifier;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public void setUserID(String identifier) {
            this.identifier = identifier;
        }

        public String getGroupId() {
            return groupId;
        }

        public String getIdentifier() {
            return identifier;
        }

        public String getNameCard() {
            return nameCard;
        }

        public ModifyMemberInfoParam setNameCard(String nameCard) {
            this.nameCard = nameCard;
            return this;
        }

        public TIMGroupReceiveMessageOpt getReceiveMessageOpt() {
            return receiveMessageOpt;
        }

        /** Only for the logged-in user's own membership. */
        public ModifyMemberInfoParam setReceiveMessageOpt(TIMGroupReceiveMessageOpt opt) {
            this.receiveMessageOpt = opt;
            return this;
        }

        public int getRoleType() {
            return roleType;
        }

        public ModifyMemberInfoParam setRoleType(int roleType) {
            this.roleType = roleType;
            return this;
        }
    }

    public static class DeleteMemberParam {
        private final String groupId;
        private final List<String> members;
        private String reason = "";

        public DeleteMemberParam(String groupId, List<String> members) {
            this.groupId = groupId;
            this.members = members;
        }

        public String getGroupId() {
            return groupId;
        }

        public List<String> getMembers() {
            return members;
        }

        public String getReason() {
            return reason;
        }

        public DeleteMemberParam setReason(String reason) {
            this.reason = reason;
            return this;
        }
    }

    private static String me() {
        return TIMManager.getInstance().getLoginUser();
    }

    /** Creates a group owned by the logged-in user; the callback gets the group id. */
    public void createGroup(CreateGroupParam param, TIMValueCallBack<String> callBack) {
        String me = me();
        if (me.isEmpty()) {
            ImCloudStore.fail(callBack, ImCloudStore.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        if (param == null || param.groupName == null || param.groupName.isEmpty()) {
            ImCloudStore.fail(callBack, ImCloudStore.ERR_INVALID_PARAMETERS, "group name empty");
            return;
        }
        String id;
        synchronized (ImCloudStore.class) {
            id = ImCloudStore.createGroup(param.groupId, me, param.groupType, param.groupName, param.faceUrl,
                    param.addOption);
            if (id != null) {
                ImCloudStore.Group g = ImCloudStore.group(id);
                g.notification = param.notification == null ? "" : param.notification;
                g.introduction = param.introduction == null ? "" : param.introduction;
                if (param.members != null) {
                    for (TIMGroupMemberInfo m : param.members) {
                        ImCloudStore.addGroupMember(id, m.getUser());
                    }
                }
            }
        }
        if (id == null) {
            ImCloudStore.fail(callBack, ImCloudStore.ERR_INVALID_PARAMETERS, "group id already used");
            return;
        }
        ImCloudStore.ok(callBack, id);
    }

    /** Dismisses a group; only its owner may. */
    public void deleteGroup(String groupId, TIMCallBack callBack) {
        int code;
        synchronized (ImCloudStore.class) {
            code = checkMember(groupId);
            if (code == 0 && !ImCloudStore.group(groupId).owner.equals(me())) {
                code = ImCloudStore.ERR_SVR_GROUP_PERMISSION_DENY;
            }
            if (code == 0) {
                ImCloudStore.removeGroup(groupId);
            }
        }
        answer(callBack, code);
    }

    /**
     * Asks to join: a group that lets anybody in adds the user at once, one that needs the owner's
     * consent stores a join request for the owner (and tells the app server), one that lets nobody
     * in refuses.
     */
    public void applyJoinGroup(String groupId, String reason, TIMCallBack callBack) {
        String me = me();
        int code = 0;
        String owner = null;
        synchronized (ImCloudStore.class) {
            ImCloudStore.Group g = ImCloudStore.group(groupId);
            if (me.isEmpty()) {
                code = ImCloudStore.ERR_SDK_NOT_LOGGED_IN;
            } else if (g == null) {
                code = ImCloudStore.ERR_SVR_GROUP_NOT_FOUND;
            } else if (g.members.containsKey(me)) {
                code = ImCloudStore.ERR_SVR_GROUP_ALLREADY_MEMBER;
            } else if (g.addOpt == TIMGroupAddOpt.TIM_GROUP_ADD_FORBID) {
                code = ImCloudStore.ERR_SVR_GROUP_PERMISSION_DENY;
            } else if (g.addOpt == TIMGroupAddOpt.TIM_GROUP_ADD_ANY) {
                ImCloudStore.addGroupMember(groupId, me);
            } else {
                ImCloudStore.addPendency(groupId, me, g.owner, reason);
                owner = g.owner;
            }
        }
        if (owner != null) {
            ImCloudStore.afterApplyJoinGroup(groupId, owner, me, reason);
        }
        answer(callBack, code);
    }

    /** Leaves a group; its owner cannot (the owner dismisses it instead). */
    public void quitGroup(String groupId, TIMCallBack callBack) {
        int code;
        synchronized (ImCloudStore.class) {
            code = checkMember(groupId);
            if (code == 0) {
                ImCloudStore.Group g = ImCloudStore.group(groupId);
                if (g.owner.equals(me())) {
                    code = ImCloudStore.ERR_SVR_GROUP_SUPER_NOT_ALLOW_QUIT;
                } else {
                    g.members.remove(me());
                }
            }
        }
        answer(callBack, code);
    }

    /** Removes members; the owner or an admin may, and the owner cannot be removed. */
    public void deleteGroupMember(DeleteMemberParam param, TIMValueCallBack<List<TIMGroupMemberResult>> callBack) {
        List<TIMGroupMemberResult> results = new ArrayList<>();
        int code;
        synchronized (ImCloudStore.class) {
            code = param == null ? ImCloudStore.ERR_INVALID_PARAMETERS : checkMember(param.getGroupId());
            if (code == 0) {
                ImCloudStore.Group g = ImCloudStore.group(param.getGroupId());
                if (g.members.get(me()).role < TIMGroupMemberRoleType.ROLE_TYPE_ADMIN) {
                    code = ImCloudStore.ERR_SVR_GROUP_PERMISSION_DENY;
                } else if (param.getMembers() != null) {
                    for (String user : param.getMembers()) {
                        ImCloudStore.Member m = g.members.get(user);
                        if (m == null) {
                            results.add(new TIMGroupMemberResult(user, 2));
                        } else if (m.role == TIMGroupMemberRoleType.ROLE_TYPE_OWNER) {
                            results.add(new TIMGroupMemberResult(user, 0));
                        } else {
                            g.members.remove(user);
                            results.add(new TIMGroupMemberResult(user, 1));
                        }
                    }
                }
            }
        }
        if (code != 0) {
            ImCloudStore.fail(callBack, code, describe(code));
        } else {
            ImCloudStore.ok(callBack, results);
        }
    }

    /** The groups the logged-in user is a member of. */
    public void getGroupList(TIMValueCallBack<List<TIMGroupBaseInfo>> callBack) {
        String me = me();
        if (me.isEmpty()) {
            ImCloudStore.fail(callBack, ImCloudStore.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        List<TIMGroupBaseInfo> list = new ArrayList<>();
        synchronized (ImCloudStore.class) {
            for (ImCloudStore.Group g : ImCloudStore.groupsOf(me)) {
                list.add(new TIMGroupBaseInfo(g, g.members.get(me)));
            }
        }
        ImCloudStore.ok(callBack, list);
    }

    /** One entry per id, in the order asked; an unknown id gets result code 10010. */
    public void getGroupInfo(List<String> groupIds, TIMValueCallBack<List<TIMGroupDetailInfoResult>> callBack) {
        String me = me();
        if (me.isEmpty()) {
            ImCloudStore.fail(callBack, ImCloudStore.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        if (groupIds == null || groupIds.isEmpty()) {
            ImCloudStore.fail(callBack, ImCloudStore.ERR_INVALID_PARAMETERS, "no group ids");
            return;
        }
        List<TIMGroupDetailInfoResult> list = new ArrayList<>();
        synchronized (ImCloudStore.class) {
            for (String id : groupIds) {
                ImCloudStore.Group g = ImCloudStore.group(id);
                if (g == null) {
                    list.add(new TIMGroupDetailInfoResult(id, ImCloudStore.ERR_SVR_GROUP_NOT_FOUND, "group not found"));
                } else {
                    list.add(new TIMGroupDetailInfoResult(g, g.members.get(me)));
                }
            }
        }
        ImCloudStore.ok(callBack, list);
    }

    /** The group's information at once, or null when there is no such group. */
    public TIMGroupDetailInfo queryGroupInfo(String groupId) {
        synchronized (ImCloudStore.class) {
            ImCloudStore.Group g = ImCloudStore.group(groupId);
            return g == null ? null : new TIMGroupDetailInfo(g, g.members.get(me()));
        }
    }

    /** All members, in the order they joined. */
    public void getGroupMembers(String groupId, TIMValueCallBack<List<TIMGroupMemberInfo>> callBack) {
        List<TIMGroupMemberInfo> list = new ArrayList<>();
        int code;
        synchronized (ImCloudStore.class) {
            code = checkMember(groupId);
            if (code == 0) {
                for (ImCloudStore.Member m : ImCloudStore.group(groupId).members.values()) {
                    list.add(TIMGroupMemberInfo.of(m));
                }
            }
        }
        if (code != 0) {
            ImCloudStore.fail(callBack, code, describe(code));
        } else {
            ImCloudStore.ok(callBack, list);
        }
    }

    /** The logged-in user's membership in the group. */
    public void getSelfInfo(String groupId, TIMValueCallBack<TIMGroupSelfInfo> callBack) {
        TIMGroupSelfInfo info = null;
        int code;
        synchronized (ImCloudStore.class) {
            code = checkMember(groupId);
            if (code == 0) {
                info = new TIMGroupSelfInfo(TIMGroupMemberInfo.of(ImCloudStore.group(groupId).members.get(me())));
            }
        }
        if (code != 0) {
            ImCloudStore.fail(callBack, code, describe(code));
        } else {
            ImCloudStore.ok(callBack, info);
        }
    }

    /** Changes name, notice, introduction, face or join option; the owner or an admin may. */
    public void modifyGroupInfo(ModifyGroupInfoParam param, TIMCallBack callBack) {
        int code;
        synchronized (ImCloudStore.class) {
            code = param == null ? ImCloudStore.ERR_INVALID_PARAMETERS : checkMember(param.getGroupId());
            if (code == 0) {
                ImCloudStore.Group g = ImCloudStore.group(param.getGroupId());
                if (g.members.get(me()).role < TIMGroupMemberRoleType.ROLE_TYPE_ADMIN) {
                    code = ImCloudStore.ERR_SVR_GROUP_PERMISSION_DENY;
                } else if (param.getGroupName() != null && param.getGroupName().isEmpty()) {
                    code = ImCloudStore.ERR_INVALID_PARAMETERS;
                } else {
                    if (param.getGroupName() != null) {
                        g.name = param.getGroupName();
                    }
                    if (param.getNotification() != null) {
                        g.notification = param.getNotification();
                    }
                    if (param.getIntroduction() != null) {
                        g.introduction = param.getIntroduction();
                    }
                    if (param.getFaceUrl() != null) {
                        g.faceUrl = param.getFaceUrl();
                    }
                    if (param.getAddOption() != null) {
                        g.addOpt = param.getAddOption();
                    }
                    g.lastInfoTime = ImCloudStore.now();
                }
            }
        }
        answer(callBack, code);
    }

    /**
     * Changes a member's receive option (own membership only), name card or role (owner only, not
     * to owner).
     */
    public void modifyMemberInfo(ModifyMemberInfoParam param, TIMCallBack callBack) {
        int code;
        synchronized (ImCloudStore.class) {
            code = param == null ? ImCloudStore.ERR_INVALID_PARAMETERS : checkMember(param.getGroupId());
            if (code == 0) {
                ImCloudStore.Group g = ImCloudStore.group(param.getGroupId());
                ImCloudStore.Member self = g.members.get(me());
                ImCloudStore.Member target = g.members.get(param.getIdentifier());
                boolean isSelf = me().equals(param.getIdentifier());
                if (target == null) {
                    code = ImCloudStore.ERR_SVR_GROUP_INVALID_REQ;
                } else if (param.getReceiveMessageOpt() != null && !isSelf) {
                    code = ImCloudStore.ERR_SVR_GROUP_PERMISSION_DENY;
                } else if (param.getNameCard() != null && !isSelf
                        && self.role < TIMGroupMemberRoleType.ROLE_TYPE_ADMIN) {
                    code = ImCloudStore.ERR_SVR_GROUP_PERMISSION_DENY;
                } else if (param.getRoleType() != 0 && (self.role != TIMGroupMemberRoleType.ROLE_TYPE_OWNER
                        || isSelf || param.getRoleType() == TIMGroupMemberRoleType.ROLE_TYPE_OWNER)) {
                    code = ImCloudStore.ERR_SVR_GROUP_PERMISSION_DENY;
                } else {
                    if (param.getReceiveMessageOpt() != null) {
                        target.recvOpt = param.getReceiveMessageOpt();
                    }
                    if (param.getNameCard() != null) {
                        target.nameCard = param.getNameCard();
                    }
                    if (param.getRoleType() != 0) {
                        target.role = param.getRoleType();
                    }
                }
            }
        }
        answer(callBack, code);
    }

    /**
     * Join requests to groups the logged-in user owns or administers, newest first, one page from
     * param's timestamp (0 = the newest). The next start timestamp is 0 when there is no further page.
     */
    public void getGroupPendencyList(TIMGroupPendencyGetParam param,
                                     TIMValueCallBack<TIMGroupPendencyListGetSucc> callBack) {
        String me = me();
        if (me.isEmpty()) {
            ImCloudStore.fail(callBack, ImCloudStore.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        long start = param == null ? 0 : param.getTimestamp();
        long perPage = param == null || param.getNumPerPage() <= 0 ? 20 : param.getNumPerPage();
        List<TIMGroupPendencyItem> page = new ArrayList<>();
        long next = 0;
        long unread = 0;
        synchronized (ImCloudStore.class) {
            for (ImCloudStore.Pendency p : ImCloudStore.pendenciesFor(me)) {
                if (p.handledStatus == TIMGroupPendencyHandledStatus.NOT_HANDLED) {
                    unread++;
                }
                if (start != 0 && p.addTime > start) {
                    continue;
                }
                if (page.size() < perPage) {
                    page.add(new TIMGroupPendencyItem(p));
                } else if (next == 0) {
                    next = p.addTime;
                }
            }
        }
        TIMGroupPendencyListGetSucc result = new TIMGroupPendencyListGetSucc();
        result.setPendencies(page);
        result.setMeta(new TIMGroupPendencyMeta(next, 0, unread));
        ImCloudStore.ok(callBack, result);
    }

    /** 0 when the logged-in user is a member of the group, else the error code. */
    private static int checkMember(String groupId) {
        String me = me();
        if (me.isEmpty()) {
            return ImCloudStore.ERR_SDK_NOT_LOGGED_IN;
        }
        ImCloudStore.Group g = ImCloudStore.group(groupId);
        if (g == null) {
            return ImCloudStore.ERR_SVR_GROUP_NOT_FOUND;
        }
        return g.members.containsKey(me) ? 0 : ImCloudStore.ERR_SVR_GROUP_PERMISSION_DENY;
    }

    private static void answer(TIMCallBack callBack, int code) {
        if (code == 0) {
            ImCloudStore.ok(callBack);
        } else {
            ImCloudStore.fail(callBack, code, describe(code));
        }
    }

    private static String describe(int code) {
        switch (code) {
            case ImCloudStore.ERR_SDK_NOT_LOGGED_IN:
                return "not logged in";
            case ImCloudStore.ERR_SVR_GROUP_NOT_FOUND:
                return "group not found";
            case ImCloudStore.ERR_SVR_GROUP_PERMISSION_DENY:
                return "permission denied";
            case ImCloudStore.ERR_SVR_GROUP_ALLREADY_MEMBER:
                return "already a group member";
            case ImCloudStore.ERR_SVR_GROUP_SUPER_NOT_ALLOW_QUIT:
                return "the owner cannot quit the group";
            case ImCloudStore.ERR_SVR_GROUP_INVALID_REQ:
                return "no such member";
            default:
                return "invalid parameters";
        }
    }
}
