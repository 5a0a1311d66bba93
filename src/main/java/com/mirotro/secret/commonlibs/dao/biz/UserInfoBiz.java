/*
 * Keeps the signed-in user's profile in memory and mirrors it to SPUtils storage under
 * "KEY_USER_MODEL_MIME". The singleton loads the stored model once, on construction. querySelfUser
 * replaces it with the server copy, and the updateLocalUser methods edit fields in place and write
 * the whole model back. Static helpers pick a subset of user labels and map gender codes between
 * the WeiXin, server and display forms.
 */
package com.mirotro.secret.commonlibs.dao.biz;

import android.text.TextUtils;

import com.mirotro.secret.commonlibs.dao.https.ApiHelper;
import com.mirotro.secret.commonlibs.dao.https.RetrofitCallback;
import com.mirotro.secret.commonlibs.dao.https.rxjava.SchedulerTransformer;
import com.mirotro.secret.commonlibs.dao.model.resp.user.UserLabelModel;
import com.mirotro.secret.commonlibs.dao.model.resp.user.UserModel;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.EmptyUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.SPUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class UserInfoBiz {
    public static final Object s_lockObj = new Object();
    public static volatile UserInfoBiz inst;
    /**
     * Null when nothing is stored or after clearUserModel; every reader other than getUserModel
     * must null-check it.
     */
    public UserModel userModel;

    public UserInfoBiz() {
        userModel = SPUtils.getInstance().getSerializableOrParcelable("KEY_USER_MODEL_MIME",UserModel.class);
    }

    public static UserInfoBiz getInstance() {
        if (inst == null) {
            synchronized (s_lockObj) {
                if (inst == null) {
                    inst = new UserInfoBiz();
                }
            }
        }
        return inst;
    }

    /**
     * Returns the input list itself, not a copy, when it has num or fewer entries. Otherwise
     * getRandomNum yields num distinct positions from 1 to size, and they are shifted here to
     * 0-based indexes. Example: with size 5 and num 2, a draw of [4, 1] selects elements 3 and 0,
     * in that order.
     */
    public static List<UserLabelModel> getRandomLabels(List<UserLabelModel> list, int num) {
        if (list.size()<=num){
            return list;
        }
        List<UserLabelModel> list_new = new ArrayList<>();
        List<Integer> nums = getRandomNum(list.size(), num);
        for (int i = 0; i < nums.size(); i++) {
            list_new.add(list.get(nums.get(i) - 1));
        }
        return list_new;
    }

    /**
     * Takes the first num entries in list order. A null or empty input gives a new empty list, and
     * a list no longer than num comes back as the same instance.
     */
    public static List<UserLabelModel> getLatestLabels(List<UserLabelModel> list, int num) {
        if (EmptyUtils.isEmpty(list)){
            return new ArrayList<>();
        }
        if (list.size()<=num){
            return list;
        }
        List<UserLabelModel> modelList = new ArrayList<>(num);
        int size = num>list.size()?list.size():num;
        for (int i=0;i<size;i++){
            modelList.add(list.get(i));
        }
        return modelList;
    }

    /**
     * Draws num distinct integers in 1..nums by rejection: a repeated value is discarded and i--
     * retries that slot, so the loop runs until num unique values have been collected.
     */
    public static List<Integer> getRandomNum(int nums, int num) {
        Random random = new Random();
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < num; i++) {
            Integer n = random.nextInt(nums) + 1;
            if (list.contains(n)) {
                i--;
            } else {
                list.add(n);
            }
        }
        return list;
    }

    /**
     * 清除个人信息
     */
    public void clearUserModel() {
        // Clears only the in-memory copy; the stored entry under "KEY_USER_MODEL_MIME" is left in
        // place.
        userModel = null;
    }

    /**
     * 获取个人信息
     */
    public UserModel getUserModel() {
        // Returns a fresh empty UserModel instead of null, so callers can chain getters; anything
        // written to that blank object is not kept.
        if (userModel == null) {
            return new UserModel();
        } else {
            return userModel;
        }
    }

    /**
     * 查询个人信息
     */
    public void querySelfUser(RetrofitCallback<UserModel> retrofitCallback) {
        ApiHelper.post()
                .queryMyself()
                .compose(SchedulerTransformer.transformer())
                .subscribe(new RetrofitCallback<UserModel>() {
                    @Override
                    public void onError(String message) {
                        if (retrofitCallback != null) {
                            retrofitCallback.onError(message);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (retrofitCallback != null) {
                            retrofitCallback.onFinish();
                        }
                    }

                    @Override
                    public void onSuccess(UserModel result) {
                        super.onSuccess(result);
                        // The server result becomes the in-memory model and is persisted before
                        // the caller is notified, so a callback that reads getUserModel already
                        // sees the new data.
                        userModel = result;
                        SPUtils.getInstance().put("KEY_USER_MODEL_MIME", userModel);
                        if (retrofitCallback != null) {
                            retrofitCallback.onSuccess(result);
                        }
                    }
                });
    }

    public boolean isNeedCreateGroup() {
        if (userModel.isDaren()){

        }
        return true;
    }

    public boolean isVip() {
        if (userModel == null) {
            return false;
        } else {
            return userModel.isVip();
        }
    }

    // 是否完善基本信息
    public boolean isNotCompileUserInfo() {
        if (userModel == null) {
            return true;
        }
        if (TextUtils.isEmpty(userModel.getGender())) {
            return true;
        }
        return false;
    }

    /**
     * Maps the server codes "Male" and "Female" to display text; any other code, such as
     * "Secrecy", gets the private label. A null code throws, as any switch on a null String does.
     */
    public static String getGender(String genderCode) {
        String gender;
        switch (genderCode) {
            case "Male":
                gender = "男";
                break;
            case "Female":
                gender = "女";
                break;
            default:
                gender = "保密";

        }
        return gender;
    }

    /**
     * Translates the WeiXin sex field, "1" or "2", into the server codes that getGender reads; any
     * other value becomes "Secrecy".
     */
    public static String getGenderFromWx(String sex) {
        String gender;
        switch (sex) {
            case "1":
                gender = "Male";
                break;
            case "2":
                gender = "Female";
                break;
            default:
                gender = "Secrecy";
        }
        return gender;
    }

    /**
     * 修改本地用户数据
     **/
    public void updateLocalUserName(String name) {
        // Does nothing when no model is loaded; otherwise the whole model is rewritten to storage,
        // not only the changed field. The other updateLocalUser methods follow the same pattern.
        if (userModel != null) {
            userModel.setNickname(name);
            SPUtils.getInstance().put("KEY_USER_MODEL_MIME", userModel);
        }
    }

    public void updateLocalUserAvatar(String avatar) {
        if (userModel != null) {
            userModel.setAvatarUrl(avatar);
            SPUtils.getInstance().put("KEY_USER_MODEL_MIME", userModel);
        }
    }

    public void updateLocalUserAddress(String province, String city, String area) {
        if (userModel != null) {
            userModel.setLastLocationProvince(province);
            userModel.setLastLocationRegion(city);
            userModel.setLastLocationCounty(area);
            SPUtils.getInstance().put("KEY_USER_MODEL_MIME", userModel);
        }
    }

    public void updateLocalUserSign(String sign) {
        if (userModel != null) {
            userModel.getCharacteristics().setPersonalSign(sign);
            SPUtils.getInstance().put("KEY_USER_MODEL_MIME", userModel);
        }
    }

    public void updateLocalUserBirthday(String birthday) {
        if (userModel != null) {
            userModel.setBirthday(birthday);
            SPUtils.getInstance().put("KEY_USER_MODEL_MIME", userModel);
        }
    }
}
