/*
 * Wraps Tencent IM SDK friendship calls and app backend requests behind static helpers. Profile
 * reads (isDaRen, isVip, getNickName, getFaceUrl) call queryUserProfile synchronously and reduce
 * the result to a flag or a non-null string. Blacklist operations forward SDK callbacks to an
 * optional RetrofitCallback, checking it for null each time. A successful addToBlackList also
 * chains a backend unfollow: queryUserByIMId resolves the IM id to an app user, then reqUnfollow
 * posts that user's numeric id. Profile edits go through modifyUserProfile, which reports its
 * outcome only to the log.
 */
package com.tencent.qcloud.tim.uikit.biz;

import android.text.TextUtils;
import android.util.Log;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.friendship.TIMFriend;
import com.tencent.imsdk.friendship.TIMFriendResult;
import com.tencent.qcloud.tim.uikit.R;
import com.mirotro.secret.commonlibs.dao.https.ApiHelper;
import com.mirotro.secret.commonlibs.dao.https.RetrofitCallback;
import com.mirotro.secret.commonlibs.dao.https.rxjava.SchedulerTransformer;
import com.mirotro.secret.commonlibs.dao.model.req.user.ReqQueryUserInfoIMParams;
import com.mirotro.secret.commonlibs.dao.model.req.user.ReqUserFollowParams;
import com.mirotro.secret.commonlibs.dao.model.resp.user.UserModel;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.EmptyUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.ResUtil;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.SimLogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * IM 一些基本服务和信息获取
 */
public class ImBiz {
    public static final String TAG = "ImBiz";

    /**
     * @param userInfo queryUserProfile(String imIdentifier)
     * @return isDaRen
     */
    public static boolean isDaRen(String userInfo) {
        // If no profile comes back, getCustomInfo throws at the next step; the catch absorbs it
        // and vipType stays null, so the method returns false.
        TIMUserProfile timUserProfile = TIMFriendshipManager.getInstance().queryUserProfile(userInfo);
        String vipType = null;

        try {
            Map<String, byte[]> customInfos = timUserProfile.getCustomInfo();
            byte[] userType = customInfos.get("Daren");

            if (EmptyUtils.isNotEmpty(userType)) {
                // The raw custom-field bytes are decoded with the platform default charset before
                // comparison.
                vipType = new String(userType);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Constant-first equals tolerates a null vipType; the match is case-sensitive, so a stored
        // "yes" yields false.
        return "Yes".equals(vipType);
    }

    /**
     * @param userInfo queryUserProfile(String imIdentifier)
     * @return isVip
     */
    public static boolean isVip(String userInfo) {
        // Same flow as isDaRen, but reads the "Vip" custom field; a missing profile or field gives
        // false.
        TIMUserProfile timUserProfile = TIMFriendshipManager.getInstance().queryUserProfile(userInfo);

        String vipType = null;
        try {
            Map<String, byte[]> customInfos = timUserProfile.getCustomInfo();
            byte[] v = customInfos.get("Vip");

            if (EmptyUtils.isNotEmpty(v)) {
                vipType = new String(v);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return "Yes".equals(vipType);
    }

    /**
     * @param userId queryUserProfile(String imIdentifier).getNickName()
     * @return NickName
     */
    public static String getNickName(String userId) {
        TIMUserProfile timUserProfile = TIMFriendshipManager.getInstance().queryUserProfile(userId);
        // Returns "" for both a missing profile and an empty nickname, so callers never receive
        // null.
        if (timUserProfile != null && !TextUtils.isEmpty(timUserProfile.getNickName())) {
            return timUserProfile.getNickName();
        }
        return "";
    }

    /**
     * @param userId queryUserProfile(String imIdentifier).getFaceUrl()
     * @return FaceUrl
     */
    public static String getFaceUrl(String userId) {
        TIMUserProfile timUserProfile = TIMFriendshipManager.getInstance().queryUserProfile(userId);
        if (timUserProfile != null && !TextUtils.isEmpty(timUserProfile.getFaceUrl())) {
            return timUserProfile.getFaceUrl();
        }
        return "";
    }

    /**
     * Two asynchronous steps: a backend lookup maps the IM identifier to an app user, and only a
     * non-null user with a usable id leads to reqUnfollow. This class adds no error handling to
     * the lookup step.
     */
    public static void unfollowByImId(String imIdentifier) {
        ImBiz.queryUserByIMId(imIdentifier, new RetrofitCallback<UserModel>() {
            @Override
            public void onSuccess(UserModel userInfo) {
                super.onSuccess(userInfo);
                if (userInfo != null) {
                    long userId = userInfo.getId();
                    if (EmptyUtils.isNotEmpty(userId)) {
                        ImBiz.reqUnfollow(userId);
                    }
                }
            }
        });
    }

    /**
     * 修改自己的头像信息
     */
    public static void modifyAvatar(String imgUrl) {
        // The empty nickname is skipped by modifyUserProfile, so only the avatar field is sent and
        // the current nickname is kept.
        modifyUserProfile("", imgUrl);
    }

    /**
     * 修改自己的"昵称""
     */
    public static void modifyNickName(String nickName) {
        modifyUserProfile(nickName, "");
    }

    /**
     * 设置自身的头像和昵称
     */
    public static void modifyUserProfile(String nickname, String avatar) {
        // Only non-empty values enter the map so a blank argument does not overwrite the stored
        // field; e.g. modifyAvatar(url) sends Image and Location but no Nick.
        HashMap<String, Object> value = new HashMap<>();
        if (!TextUtils.isEmpty(avatar)) {
            value.put("Tag_Profile_IM_Image", avatar);
        }
        if (!TextUtils.isEmpty(nickname)) {
            value.put("Tag_Profile_IM_Nick", nickname);
        }
        // The location field is written on every call with this fixed value, whichever fields the
        // caller changed.
        value.put("Tag_Profile_IM_Location", "cd");
        // The outcome is only logged; callers get no callback and cannot tell whether the change
        // was applied.
        TIMFriendshipManager.getInstance().modifySelfProfile(value, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                SimLogUtils.e(TAG, "modifySelfProfile err code = " + code + ", desc = " + desc);
            }

            @Override
            public void onSuccess() {
                SimLogUtils.i(TAG, "modifySelfProfile success");
            }
        });
    }

    /**
     * 添加到黑名单
     *
     * @param id imId
     */
    public static void addToBlackList(String id, RetrofitCallback<List<TIMFriendResult>> resultRetrofitCallback) {
        // The SDK call takes a list, so the single id is wrapped in a one-element list.
        List<String> list = new ArrayList<>();
        list.add(id);
        TIMFriendshipManager.getInstance().addBlackList(list,
                new TIMValueCallBack<List<TIMFriendResult>>() {
                    @Override
                    public void onError(int i, String s) {
                        SimLogUtils.e(TAG, "addBlackList err code = " + i + ", desc = " + s);
                        if (resultRetrofitCallback != null) {
                            resultRetrofitCallback.onError(s);
                        }
                    }

                    @Override
                    public void onSuccess(List<TIMFriendResult> timFriendResults) {
                        SimLogUtils.i(TAG, "addBlackList success");
                        if (resultRetrofitCallback != null) {
                            resultRetrofitCallback.onSuccess(timFriendResults);
                        }
                        // The unfollow chain starts only on SDK success and after the caller's
                        // callback, whether or not a callback was supplied.
                        ImBiz.unfollowByImId(id);
                    }
                });
    }

    /**
     * 获取黑名单
     */
    public static void getBlackList(RetrofitCallback<List<TIMFriend>> resultRetrofitCallback) {
        TIMFriendshipManager.getInstance().getBlackList(new TIMValueCallBack<List<TIMFriend>>() {
            @Override
            public void onError(int i, String s) {
                if (resultRetrofitCallback != null) {
                    // The SDK error text is replaced by a localized network-error string, unlike
                    // addToBlackList and removeFromBlackList, which forward the SDK description.
                    resultRetrofitCallback.onError(ResUtil.getString(R.string.net_connect_error));
                }
            }

            @Override
            public void onSuccess(List<TIMFriend> timFriends) {
                if (resultRetrofitCallback != null) {
                    resultRetrofitCallback.onSuccess(timFriends);
                }
            }
        });
    }

    /**
     * 判断是否在黑名单中
     */
    public static boolean isInBlackList(String id, List<TIMFriend> blackList) {
        // An empty list returns false without looping; otherwise a linear scan compares
        // identifiers, and id must be non-null because equals is called on it.
        if (EmptyUtils.isNotEmpty(blackList)) {
            for (TIMFriend timFriend : blackList) {
                if (id.equals(timFriend.getTimUserProfile().getIdentifier())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 从黑名单移除
     */
    public static void removeFromBlackList(String id, RetrofitCallback<List<TIMFriendResult>> resultRetrofitCallback) {
        List<String> list = new ArrayList<>();
        list.add(id);
        // Mirrors addToBlackList but starts no follow-up backend call after success.
        TIMFriendshipManager.getInstance().deleteBlackList(list,
                new TIMValueCallBack<List<TIMFriendResult>>() {
                    @Override
                    public void onError(int i, String s) {
                        SimLogUtils.e(TAG, "deleteBlackList err code = " + i + ", desc = " + s);
                        if (resultRetrofitCallback != null) {
                            resultRetrofitCallback.onError(s);
                        }
                    }

                    @Override
                    public void onSuccess(List<TIMFriendResult> timFriendResults) {
                        SimLogUtils.i(TAG, "deleteBlackList success");
                        if (resultRetrofitCallback != null) {
                            resultRetrofitCallback.onSuccess(timFriendResults);
                        }
                    }
                });
    }

    /**
     * 根据IM账号查询用户信息
     *
     * @param imId im账号
     */
    public static void queryUserByIMId(String imId, RetrofitCallback<UserModel> userModelRetrofitCallback) {
        // The request is posted through ApiHelper and composed with the shared scheduler
        // transformer before the anonymous callback subscribes.
        ApiHelper.post().queryUserByIMId(new ReqQueryUserInfoIMParams(imId))
                .compose(SchedulerTransformer.transformer())
                .subscribe(new RetrofitCallback<UserModel>() {
                    @Override
                    public void onSuccess(UserModel userInfo) {
                        // The base onSuccess runs before the result is forwarded, so any shared
                        // handling in RetrofitCallback happens first.
                        super.onSuccess(userInfo);
                        if (userModelRetrofitCallback != null) {
                            userModelRetrofitCallback.onSuccess(userInfo);
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        // With a caller callback the message goes only to it; with none, the base
                        // RetrofitCallback handling takes over, so the error still reaches default
                        // handling.
                        if (userModelRetrofitCallback != null) {
                            userModelRetrofitCallback.onError(msg);
                        } else {
                            super.onError(msg);
                        }
                    }
                });
    }

    /**
     * 取消关注
     *
     * @param userId 用户ID
     */
    public static void reqUnfollow(long userId) {
        // Composed with transformerUnBindAsyIO rather than the transformer used in
        // queryUserByIMId; the response is only logged and no result reaches any caller.
        ApiHelper.post().reqUserUnFollow(new ReqUserFollowParams(userId))
                .compose(SchedulerTransformer.transformerUnBindAsyIO())
                .subscribe(new RetrofitCallback<String>() {
                    @Override
                    public void onSuccess(String userInfo) {
                        super.onSuccess(userInfo);
                        Log.e(TAG, "拉黑并取消关注");
                    }
                });
    }


}
