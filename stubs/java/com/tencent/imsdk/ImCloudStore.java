// Stand-in for the Tencent IM cloud behind the IM SDK v4 (com.tencent.imsdk): the one in-process
// store of a JVM that holds users (profiles, blacklists, conversations with their messages),
// groups with their members and join requests. The SDK stand-in classes (TIMManager,
// TIMConversation, TIMGroupManager, TIMFriendshipManager, TIMGroupPendencyItem) work on it; the
// static methods marked "server side" are what the app's server does through the IM REST API
// (create a group, add a member, set a profile, send a message as some user), for the backend
// stand-in and tests. Not a class of the real SDK.
package com.tencent.imsdk;

import android.os.Handler;
import android.os.Looper;

import com.tencent.imsdk.ext.group.TIMGroupPendencyHandledStatus;
import com.tencent.imsdk.ext.group.TIMGroupPendencyOperationType;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ImCloudStore {

    // Error codes, with the numbers of the SDK's BaseConstants.
    public static final int ERR_SDK_NOT_INITIALIZED = 6013;
    public static final int ERR_SDK_NOT_LOGGED_IN = 6014;
    public static final int ERR_INVALID_PARAMETERS = 6017;
    public static final int ERR_SDK_FRIENDSHIP_INVALID_PROFILE_KEY = 9001;
    public static final int ERR_SVR_GROUP_PERMISSION_DENY = 10007;
    public static final int ERR_SVR_GROUP_INVALID_REQ = 10008;
    public static final int ERR_SVR_GROUP_SUPER_NOT_ALLOW_QUIT = 10009;
    public static final int ERR_SVR_GROUP_NOT_FOUND = 10010;
    public static final int ERR_SVR_GROUP_ALLREADY_MEMBER = 10013;
    public static final int ERR_SVR_MSG_IN_PEER_BLACKLIST = 20007;

    public static final class User {
        public final String id;
        public String nickName = "";
        public String faceUrl = "";
        public String location = "";
        public String selfSignature = "";
        public final Map<String, byte[]> customInfo = new LinkedHashMap<>();
        /** Blocked identifier to the time (seconds) it was added. */
        public final LinkedHashMap<String, Long> blackList = new LinkedHashMap<>();
        /** Conversations keyed by type and peer. */
        final LinkedHashMap<String, Conv> conversations = new LinkedHashMap<>();

        User(String id) {
            this.id = id;
        }
    }

    static final class Conv {
        final TIMConversationType type;
        final String peer;
        final List<TIMMessage> messages = new ArrayList<>();

        Conv(TIMConversationType type, String peer) {
            this.type = type;
            this.peer = peer;
        }
    }

    public static final class Member {
        public final String user;
        public int role;
        public long joinTime;
        public TIMGroupReceiveMessageOpt recvOpt = TIMGroupReceiveMessageOpt.ReceiveAndNotify;
        public String nameCard = "";

        Member(String user, int role, long joinTime) {
            this.user = user;
            this.role = role;
            this.joinTime = joinTime;
        }
    }

    public static final class Group {
        public final String id;
        public String type;
        public String name = "";
        public String notification = "";
        public String introduction = "";
        public String faceUrl = "";
        public String owner;
        public TIMGroupAddOpt addOpt = TIMGroupAddOpt.TIM_GROUP_ADD_AUTH;
        public long createTime;
        public long lastInfoTime;
        public long lastMsgTime;
        public TIMMessage lastMsg;
        public final LinkedHashMap<String, Member> members = new LinkedHashMap<>();

        Group(String id) {
            this.id = id;
        }
    }

    public static final class Pendency {
        public final long seq;
        public final String groupId;
        public final String fromUser;
        public final String toUser;
        public final long addTime;
        public String requestMsg;
        public String handledMsg = "";
        public TIMGroupPendencyHandledStatus handledStatus = TIMGroupPendencyHandledStatus.NOT_HANDLED;
        public TIMGroupPendencyOperationType operationType = TIMGroupPendencyOperationType.REFUSE;

        Pendency(long seq, String groupId, String fromUser, String toUser, long addTime, String requestMsg) {
            this.seq = seq;
            this.groupId = groupId;
            this.fromUser = fromUser;
            this.toUser = toUser;
            this.addTime = addTime;
            this.requestMsg = requestMsg;
        }
    }

    /**
     * The app server's IM callback (the cloud's "third-party callback"): told after a user asked to
     * join a group that needs the owner's consent.
     */
    public interface GroupCallback {
        void afterApplyJoinGroup(String groupId, String owner, String applicant, String reason);
    }

    private static volatile GroupCallback groupCallback;
    private static final LinkedHashMap<String, User> users = new LinkedHashMap<>();
    private static final LinkedHashMap<String, Group> groups = new LinkedHashMap<>();
    private static final List<Pendency> pendencies = new ArrayList<>();
    private static long seq;

    private ImCloudStore() {
    }

    // ------------------------------------------------------------------ server side

    /** Server side: forgets every user, group, message and join request. */
    public static synchronized void reset() {
        users.clear();
        groups.clear();
        pendencies.clear();
        seq = 0;
    }

    /** Server side: creates the account if needed and sets its nickname and face URL (null keeps). */
    public static synchronized void setProfile(String identifier, String nickName, String faceUrl) {
        User u = user(identifier);
        if (nickName != null) {
            u.nickName = nickName;
        }
        if (faceUrl != null) {
            u.faceUrl = faceUrl;
        }
    }

    /** Server side: sets one custom profile field (the key without "Tag_Profile_Custom_"). */
    public static synchronized void setCustomInfo(String identifier, String key, String value) {
        User u = user(identifier);
        if (value == null) {
            u.customInfo.remove(key);
        } else {
            u.customInfo.put(key, value.getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * Server side: creates a group owned by owner. A null or empty groupId gets a generated one.
     * Returns the group id, or null if the id is taken.
     */
    public static synchronized String createGroup(String groupId, String owner, String type, String name,
                                                  String faceUrl, TIMGroupAddOpt addOpt) {
        if (groupId == null || groupId.isEmpty()) {
            groupId = "@TGS#" + (1000000 + nextSeq());
        }
        if (groups.containsKey(groupId)) {
            return null;
        }
        Group g = new Group(groupId);
        g.type = type == null ? "Public" : type;
        g.name = name == null ? "" : name;
        g.faceUrl = faceUrl == null ? "" : faceUrl;
        if (addOpt != null) {
            g.addOpt = addOpt;
        }
        g.owner = owner;
        g.createTime = now();
        g.lastInfoTime = g.createTime;
        user(owner);
        g.members.put(owner, new Member(owner, TIMGroupMemberRoleType.ROLE_TYPE_OWNER, g.createTime));
        groups.put(groupId, g);
        return groupId;
    }

    /** Server side: adds a user to a group as a normal member. False if no such group or already in. */
    public static synchronized boolean addGroupMember(String groupId, String identifier) {
        Group g = groups.get(groupId);
        if (g == null || g.members.containsKey(identifier)) {
            return false;
        }
        user(identifier);
        g.members.put(identifier, new Member(identifier, TIMGroupMemberRoleType.ROLE_TYPE_NORMAL, now()));
        return true;
    }

    /**
     * Server side: sends msg as the user "from" to a user (C2C) or a group. Returns 0 or an error
     * code. Receivers who are logged in here get it through their message listeners.
     */
    public static int sendMessage(String from, TIMConversationType type, String peer, TIMMessage msg) {
        List<TIMMessage> delivered = new ArrayList<>();
        int code;
        synchronized (ImCloudStore.class) {
            code = deliver(from, type, peer, msg, delivered);
        }
        TIMManager.getInstance().dispatchNewMessages(delivered);
        return code;
    }

    /** Server side: every group, in the order they were created. */
    public static synchronized List<Group> groups() {
        return new ArrayList<>(groups.values());
    }

    /** Server side: sets the app server's callback (kept by reset). */
    public static void setGroupCallback(GroupCallback callback) {
        groupCallback = callback;
    }

    // ------------------------------------------------------------------ used by the SDK stand-in

    /** Tells the app server of a join request; called outside the store's lock. */
    static void afterApplyJoinGroup(String groupId, String owner, String applicant, String reason) {
        GroupCallback cb = groupCallback;
        if (cb != null) {
            cb.afterApplyJoinGroup(groupId, owner, applicant, reason);
        }
    }

    public static synchronized User user(String id) {
        User u = users.get(id);
        if (u == null) {
            u = new User(id);
            users.put(id, u);
        }
        return u;
    }

    static synchronized User findUser(String id) {
        return id == null ? null : users.get(id);
    }

    public static synchronized Group group(String id) {
        return id == null ? null : groups.get(id);
    }

    static synchronized List<Group> groupsOf(String user) {
        List<Group> list = new ArrayList<>();
        for (Group g : groups.values()) {
            if (g.members.containsKey(user)) {
                list.add(g);
            }
        }
        return list;
    }

    static synchronized void removeGroup(String groupId) {
        groups.remove(groupId);
        Iterator<Pendency> it = pendencies.iterator();
        while (it.hasNext()) {
            if (it.next().groupId.equals(groupId)) {
                it.remove();
            }
        }
    }

    static synchronized Pendency addPendency(String groupId, String fromUser, String toUser, String reason) {
        // A user has at most one open request per group; asking again replaces it.
        Iterator<Pendency> it = pendencies.iterator();
        while (it.hasNext()) {
            Pendency p = it.next();
            if (p.groupId.equals(groupId) && p.fromUser.equals(fromUser)
                    && p.handledStatus == TIMGroupPendencyHandledStatus.NOT_HANDLED) {
                it.remove();
            }
        }
        Pendency p = new Pendency(nextSeq(), groupId, fromUser, toUser, now(), reason == null ? "" : reason);
        pendencies.add(p);
        return p;
    }

    /** Requests that the user may handle (groups the user owns or administers), newest first. */
    static synchronized List<Pendency> pendenciesFor(String user) {
        List<Pendency> list = new ArrayList<>();
        for (int i = pendencies.size() - 1; i >= 0; i--) {
            Pendency p = pendencies.get(i);
            Group g = groups.get(p.groupId);
            if (g == null) {
                continue;
            }
            Member m = g.members.get(user);
            if (m != null && m.role >= TIMGroupMemberRoleType.ROLE_TYPE_ADMIN) {
                list.add(p);
            }
        }
        return list;
    }

    /**
     * Accepts or refuses the open join request of fromUser for groupId, as the logged-in user.
     * Returns 0 or an error code.
     */
    public static synchronized int handlePendency(String groupId, String fromUser, long addTime, boolean accept,
                                                  String msg) {
        String me = TIMManager.getInstance().getLoginUser();
        if (me.isEmpty()) {
            return ERR_SDK_NOT_LOGGED_IN;
        }
        Group g = groups.get(groupId);
        if (g == null) {
            return ERR_SVR_GROUP_NOT_FOUND;
        }
        Member handler = g.members.get(me);
        if (handler == null || handler.role < TIMGroupMemberRoleType.ROLE_TYPE_ADMIN) {
            return ERR_SVR_GROUP_PERMISSION_DENY;
        }
        Pendency found = null;
        for (Pendency p : pendencies) {
            if (p.groupId.equals(groupId) && p.fromUser.equals(fromUser) && p.addTime == addTime) {
                found = p;
            }
        }
        if (found == null || found.handledStatus != TIMGroupPendencyHandledStatus.NOT_HANDLED) {
            return ERR_SVR_GROUP_INVALID_REQ;
        }
        found.handledStatus = TIMGroupPendencyHandledStatus.HANDLED_BY_SELF;
        found.operationType = accept ? TIMGroupPendencyOperationType.ACCEPT : TIMGroupPendencyOperationType.REFUSE;
        found.handledMsg = msg == null ? "" : msg;
        if (accept && !g.members.containsKey(fromUser)) {
            g.members.put(fromUser, new Member(fromUser, TIMGroupMemberRoleType.ROLE_TYPE_NORMAL, now()));
        }
        return 0;
    }

    static synchronized Conv conv(User u, TIMConversationType type, String peer, boolean create) {
        String key = type.name() + "/" + peer;
        Conv c = u.conversations.get(key);
        if (c == null && create) {
            c = new Conv(type, peer);
            u.conversations.put(key, c);
        }
        return c;
    }

    /**
     * Stores msg in the sender's conversation and a copy in each receiver's. Receivers' copies
     * are added to delivered. Returns 0 or an error code (the sender keeps a failed copy).
     */
    static synchronized int deliver(String from, TIMConversationType type, String peer, TIMMessage msg,
                                    List<TIMMessage> delivered) {
        if (from == null || from.isEmpty()) {
            return ERR_SDK_NOT_LOGGED_IN;
        }
        if (peer == null || peer.isEmpty() || msg == null || msg.getElementCount() == 0) {
            return ERR_INVALID_PARAMETERS;
        }
        User sender = user(from);
        long id = nextSeq();
        msg.sender = from;
        msg.msgId = from + "-" + id;
        msg.seq = id;
        msg.timestamp = now();
        msg.self = true;
        msg.read = true;
        msg.owner = from;
        msg.conversation = new TIMConversation(type, peer, from);
        Conv own = conv(sender, type, peer, true);
        own.messages.remove(msg);
        own.messages.add(msg);
        if (type == TIMConversationType.Group) {
            Group g = groups.get(peer);
            if (g == null) {
                msg.status = TIMMessageStatus.SendFail;
                return ERR_SVR_GROUP_NOT_FOUND;
            }
            if (!g.members.containsKey(from)) {
                msg.status = TIMMessageStatus.SendFail;
                return ERR_SVR_GROUP_PERMISSION_DENY;
            }
            msg.status = TIMMessageStatus.SendSucc;
            g.lastMsgTime = msg.timestamp;
            g.lastMsg = msg;
            for (Member m : g.members.values()) {
                if (m.user.equals(from) || m.recvOpt == TIMGroupReceiveMessageOpt.NotReceive) {
                    continue;
                }
                TIMMessage copy = msg.copyFor(m.user, new TIMConversation(type, peer, m.user));
                copy.recvFlag = m.recvOpt;
                conv(user(m.user), type, peer, true).messages.add(copy);
                delivered.add(copy);
            }
            return 0;
        }
        if (type != TIMConversationType.C2C) {
            msg.status = TIMMessageStatus.SendFail;
            return ERR_INVALID_PARAMETERS;
        }
        User receiver = user(peer);
        if (receiver.blackList.containsKey(from)) {
            msg.status = TIMMessageStatus.SendFail;
            return ERR_SVR_MSG_IN_PEER_BLACKLIST;
        }
        msg.status = TIMMessageStatus.SendSucc;
        if (!peer.equals(from)) {
            TIMMessage copy = msg.copyFor(peer, new TIMConversation(type, from, peer));
            conv(receiver, type, from, true).messages.add(copy);
            delivered.add(copy);
        }
        return 0;
    }

    static synchronized long nextSeq() {
        return ++seq;
    }

    /** Seconds since the epoch, the unit of the SDK's timestamps. */
    static long now() {
        return System.currentTimeMillis() / 1000L;
    }

    /** Runs r on the main thread (posted, as the SDK answers its callbacks). */
    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    static void fail(TIMCallBack cb, int code, String desc) {
        if (cb != null) {
            post(() -> cb.onError(code, desc));
        }
    }

    static void ok(TIMCallBack cb) {
        if (cb != null) {
            post(cb::onSuccess);
        }
    }

    static <T> void fail(TIMValueCallBack<T> cb, int code, String desc) {
        if (cb != null) {
            post(() -> cb.onError(code, desc));
        }
    }

    static <T> void ok(TIMValueCallBack<T> cb, T value) {
        if (cb != null) {
            post(() -> cb.onSuccess(value));
        }
    }
}
