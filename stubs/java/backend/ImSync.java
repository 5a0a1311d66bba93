// Stand-in for the app's backend: its side of Tencent IM (the IM REST API it calls and the IM callbacks it
// gets). Keeps the IM cloud stand-in (com.tencent.imsdk.ImCloudStore) and this store in step: the users'
// accounts and profiles, the groups and their members (IM holds the truth of a group both know; a group
// only one side knows is copied to the other), and tells a group's owner of each join request with a
// message from the "ImGroupAssistant" account.
package backend;

import com.google.gson.JsonObject;
import com.tencent.imsdk.ImCloudStore;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMGroupAddOpt;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

final class ImSync {
    static final String GROUP_ASSISTANT = "ImGroupAssistant";

    private ImSync() {
    }

    /**
     * Registers the IM callback: a join request is told to the owner by the group assistant. The accounts and
     * groups are imported into IM when the server starts (Backend.start), as the server has done before the
     * app starts.
     */
    static void register(Backend b) {
        ImCloudStore.setGroupCallback((groupId, owner, applicant, reason) -> {
            String text;
            synchronized (b.store()) {
                syncAll(b.store());
                JsonObject u = b.store().userByField("imIdentifier", applicant);
                JsonObject g = b.store().group(groupId);
                text = (u == null ? applicant : Store.S(u, "nickname")) + " 申请加入群聊「"
                        + (g == null ? groupId : Store.S(g, "name")) + "」"
                        + (reason == null || reason.isEmpty() ? "" : "：" + reason);
            }
            TIMMessage msg = new TIMMessage();
            TIMTextElem elem = new TIMTextElem();
            elem.setText(text);
            msg.addElement(elem);
            ImCloudStore.sendMessage(GROUP_ASSISTANT, TIMConversationType.C2C, owner, msg);
        });
    }

    /** Imports every user's account and profile into IM, then syncs the groups. Call with the store locked. */
    static void syncAll(Store s) {
        ImCloudStore.setProfile(GROUP_ASSISTANT, "群助手", "");
        for (JsonObject u : s.users) {
            String id = s.imIdentifier(u);
            ImCloudStore.setProfile(id, Store.S(u, "nickname"), Store.S(u, "avatarUrl"));
            ImCloudStore.setCustomInfo(id, "Vip", Store.yesNo(s.isVip(u)));
            ImCloudStore.setCustomInfo(id, "Daren", Store.yesNo(Store.B(u, "daren")));
        }
        syncGroups(s);
    }

    /**
     * A group only this store knows is created in IM; a group only IM knows (created in the app) is
     * recorded here; for both, this store takes IM's name, notice, join option and members. Call with
     * the store locked.
     */
    static void syncGroups(Store s) {
        synchronized (ImCloudStore.class) {
            for (JsonObject g : s.groups) {
                String groupId = Store.S(g, "groupId");
                if (ImCloudStore.group(groupId) != null) {
                    continue;
                }
                JsonObject owner = s.user(Store.L(g, "ownerUserId"));
                if (owner == null) {
                    continue;
                }
                ImCloudStore.createGroup(groupId, s.imIdentifier(owner), "Public", Store.S(g, "name"),
                        Store.S(g, "faceUrl"), addOpt(Store.S(g, "applyJoinOption")));
                ImCloudStore.Group ig = ImCloudStore.group(groupId);
                ig.notification = nz(Store.S(g, "notification"));
                ig.introduction = nz(Store.S(g, "introduction"));
                for (Long member : Store.longs(g, "members")) {
                    JsonObject u = s.user(member);
                    if (u != null) {
                        ImCloudStore.addGroupMember(groupId, s.imIdentifier(u));
                    }
                }
            }
            for (ImCloudStore.Group ig : ImCloudStore.groups()) {
                JsonObject owner = s.userByField("imIdentifier", ig.owner);
                JsonObject g = s.group(ig.id);
                if (g == null) {
                    if (owner == null) {
                        continue;
                    }
                    g = new JsonObject();
                    g.addProperty("id", s.newId());
                    g.addProperty("groupId", ig.id);
                    g.addProperty("ownerUserId", Store.L(owner, "id"));
                    g.addProperty("maxMemberNum", 500);
                    g.addProperty("createTime", Store.format(ig.createTime * 1000L));
                    s.groups.add(g);
                }
                g.addProperty("name", ig.name);
                g.addProperty("faceUrl", ig.faceUrl);
                g.addProperty("notification", ig.notification);
                g.addProperty("introduction", ig.introduction);
                g.addProperty("applyJoinOption", applyJoinOption(ig.addOpt));
                List<Long> members = new ArrayList<>();
                for (String account : ig.members.keySet()) {
                    JsonObject u = s.userByField("imIdentifier", account);
                    if (u != null) {
                        members.add(Store.L(u, "id"));
                    }
                }
                g.add("members", Store.longArr(members));
            }
        }
    }

    /** Adds the user to the group in IM, as the server's REST call does (groups synced before). */
    static void addMember(Store s, String groupId, long userId) {
        JsonObject u = s.user(userId);
        if (u != null) {
            ImCloudStore.addGroupMember(groupId, s.imIdentifier(u));
        }
    }

    /** MD5 of the UTF-8 text as 32 lower-case hex digits. */
    static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", x & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static TIMGroupAddOpt addOpt(String applyJoinOption) {
        if ("FreeAccess".equals(applyJoinOption)) {
            return TIMGroupAddOpt.TIM_GROUP_ADD_ANY;
        }
        if ("DisableApply".equals(applyJoinOption)) {
            return TIMGroupAddOpt.TIM_GROUP_ADD_FORBID;
        }
        return TIMGroupAddOpt.TIM_GROUP_ADD_AUTH;
    }

    static String applyJoinOption(TIMGroupAddOpt opt) {
        if (opt == TIMGroupAddOpt.TIM_GROUP_ADD_ANY) {
            return "FreeAccess";
        }
        return opt == TIMGroupAddOpt.TIM_GROUP_ADD_FORBID ? "DisableApply" : "NeedPermission";
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }
}
