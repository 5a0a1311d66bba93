// Stand-in for the Tencent IM SDK v4 (com.tencent.imsdk.TIMFriendshipManager): profiles and the blacklist
// of the logged-in user, over the in-process IM store. Callbacks are answered on the main thread.
package com.tencent.imsdk;

import com.tencent.imsdk.friendship.TIMFriend;
import com.tencent.imsdk.friendship.TIMFriendResult;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the logged-in user's profile and blacklist. A call first reads the login user from
 * TIMManager and checks its arguments, then works on that user's record in ImCloudStore while
 * holding the ImCloudStore class lock, and answers the callback through ImCloudStore.ok or fail
 * only after the lock is released. modifySelfProfile checks every key and value before it writes
 * any of them, so one bad entry leaves the whole profile unchanged. The blacklist maps each
 * blocked id to the time it was added. getBlackList gives a profile holding only the identifier
 * for a blocked id the store does not know.
 */
public class TIMFriendshipManager {
    private static final TIMFriendshipManager INSTANCE = new TIMFriendshipManager();

    private TIMFriendshipManager() {
    }

    public static TIMFriendshipManager getInstance() {
        return INSTANCE;
    }

    /** Profiles of the given users; unknown identifiers are left out. */
    public void getUsersProfile(List<String> identifiers, boolean forceUpdate,
                                TIMValueCallBack<List<TIMUserProfile>> callBack) {
        // forceUpdate is ignored in this stub, and every profile is read straight from the store,
        // unlike the SDK, where it decides whether profiles are fetched again from the server.
        if (TIMManager.getInstance().getLoginUser().isEmpty()) {
            ImCloudStore.fail(callBack, ImCloudStore.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        if (identifiers == null || identifiers.isEmpty()) {
            ImCloudStore.fail(callBack, ImCloudStore.ERR_INVALID_PARAMETERS, "no identifiers");
            return;
        }
        List<TIMUserProfile> list = new ArrayList<>();
        synchronized (ImCloudStore.class) {
            for (String id : identifiers) {
                ImCloudStore.User u = ImCloudStore.findUser(id);
                if (u != null) {
                    list.add(TIMUserProfile.of(u));
                }
            }
        }
        ImCloudStore.ok(callBack, list);
    }

    /** The stored profile of identifier, or null when the IM has no such user. */
    public TIMUserProfile queryUserProfile(String identifier) {
        synchronized (ImCloudStore.class) {
            ImCloudStore.User u = ImCloudStore.findUser(identifier);
            return u == null ? null : TIMUserProfile.of(u);
        }
    }

    public TIMUserProfile querySelfProfile() {
        return queryUserProfile(TIMManager.getInstance().getLoginUser());
    }

    /**
     * Changes the logged-in user's profile. Keys: the TIM_PROFILE_TYPE_KEY_* names (nickname,
     * face URL, location, signature) and "Tag_Profile_Custom_" + key (String or byte[] value).
     * An unknown key fails the whole change.
     */
    public void modifySelfProfile(HashMap<String, Object> values, TIMCallBack callBack) {
        String me = TIMManager.getInstance().getLoginUser();
        if (me.isEmpty()) {
            ImCloudStore.fail(callBack, ImCloudStore.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        if (values == null || values.isEmpty()) {
            ImCloudStore.fail(callBack, ImCloudStore.ERR_INVALID_PARAMETERS, "nothing to modify");
            return;
        }
        for (Map.Entry<String, Object> e : values.entrySet()) {
            String key = e.getKey();
            boolean known = TIMUserProfile.TIM_PROFILE_TYPE_KEY_NICK.equals(key)
                    || TIMUserProfile.TIM_PROFILE_TYPE_KEY_FACEURL.equals(key)
                    || TIMUserProfile.TIM_PROFILE_TYPE_KEY_LOCATION.equals(key)
                    || TIMUserProfile.TIM_PROFILE_TYPE_KEY_SELFSIGNATURE.equals(key)
                    || (key != null && key.startsWith(TIMUserProfile.TIM_PROFILE_TYPE_KEY_CUSTOM_PREFIX)
                    && key.length() > TIMUserProfile.TIM_PROFILE_TYPE_KEY_CUSTOM_PREFIX.length());
            if (!known || !(e.getValue() instanceof String || e.getValue() instanceof byte[])) {
                ImCloudStore.fail(callBack, ImCloudStore.ERR_SDK_FRIENDSHIP_INVALID_PROFILE_KEY,
                        "invalid profile key or value: " + key);
                return;
            }
        }
        synchronized (ImCloudStore.class) {
            ImCloudStore.User u = ImCloudStore.user(me);
            for (Map.Entry<String, Object> e : values.entrySet()) {
                String key = e.getKey();
                Object v = e.getValue();
                String text = v instanceof String ? (String) v : new String((byte[]) v, StandardCharsets.UTF_8);
                if (TIMUserProfile.TIM_PROFILE_TYPE_KEY_NICK.equals(key)) {
                    u.nickName = text;
                } else if (TIMUserProfile.TIM_PROFILE_TYPE_KEY_FACEURL.equals(key)) {
                    u.faceUrl = text;
                } else if (TIMUserProfile.TIM_PROFILE_TYPE_KEY_LOCATION.equals(key)) {
                    u.location = text;
                } else if (TIMUserProfile.TIM_PROFILE_TYPE_KEY_SELFSIGNATURE.equals(key)) {
                    u.selfSignature = text;
                } else {
                    byte[] bytes = v instanceof byte[] ? ((byte[]) v).clone() : text.getBytes(StandardCharsets.UTF_8);
                    u.customInfo.put(key.substring(TIMUserProfile.TIM_PROFILE_TYPE_KEY_CUSTOM_PREFIX.length()), bytes);
                }
            }
        }
        ImCloudStore.ok(callBack);
    }

    /** Blocks the users: their C2C messages to the logged-in user are refused from now on. */
    public void addBlackList(List<String> identifiers, TIMValueCallBack<List<TIMFriendResult>> callBack) {
        String me = TIMManager.getInstance().getLoginUser();
        if (me.isEmpty()) {
            ImCloudStore.fail(callBack, ImCloudStore.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        if (identifiers == null || identifiers.isEmpty()) {
            ImCloudStore.fail(callBack, ImCloudStore.ERR_INVALID_PARAMETERS, "no identifiers");
            return;
        }
        List<TIMFriendResult> results = new ArrayList<>();
        synchronized (ImCloudStore.class) {
            ImCloudStore.User u = ImCloudStore.user(me);
            for (String id : identifiers) {
                if (id == null || id.isEmpty() || id.equals(me)) {
                    results.add(new TIMFriendResult(id, ImCloudStore.ERR_INVALID_PARAMETERS, "invalid identifier"));
                    continue;
                }
                if (!u.blackList.containsKey(id)) {
                    u.blackList.put(id, ImCloudStore.now());
                }
                results.add(new TIMFriendResult(id, 0, "OK"));
            }
        }
        ImCloudStore.ok(callBack, results);
    }

    /** Unblocks the users. */
    public void deleteBlackList(List<String> identifiers, TIMValueCallBack<List<TIMFriendResult>> callBack) {
        String me = TIMManager.getInstance().getLoginUser();
        if (me.isEmpty()) {
            ImCloudStore.fail(callBack, ImCloudStore.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        if (identifiers == null || identifiers.isEmpty()) {
            ImCloudStore.fail(callBack, ImCloudStore.ERR_INVALID_PARAMETERS, "no identifiers");
            return;
        }
        List<TIMFriendResult> results = new ArrayList<>();
        synchronized (ImCloudStore.class) {
            ImCloudStore.User u = ImCloudStore.user(me);
            for (String id : identifiers) {
                u.blackList.remove(id);
                results.add(new TIMFriendResult(id, 0, "OK"));
            }
        }
        ImCloudStore.ok(callBack, results);
    }

    /** The logged-in user's blocked users, in the order they were added. */
    public void getBlackList(TIMValueCallBack<List<TIMFriend>> callBack) {
        String me = TIMManager.getInstance().getLoginUser();
        if (me.isEmpty()) {
            ImCloudStore.fail(callBack, ImCloudStore.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        List<TIMFriend> list = new ArrayList<>();
        synchronized (ImCloudStore.class) {
            ImCloudStore.User u = ImCloudStore.user(me);
            for (Map.Entry<String, Long> e : u.blackList.entrySet()) {
                ImCloudStore.User blocked = ImCloudStore.findUser(e.getKey());
                TIMUserProfile profile;
                if (blocked != null) {
                    profile = TIMUserProfile.of(blocked);
                } else {
                    profile = new TIMUserProfile();
                    profile.setIdentifier(e.getKey());
                }
                list.add(new TIMFriend(e.getKey(), e.getValue(), profile));
            }
        }
        ImCloudStore.ok(callBack, list);
    }
}
