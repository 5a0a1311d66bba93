/*
 * Profile update request built in one constructor from a nickname, avatar URL, gender, birthday
 * and personal signature. The signature is wrapped in an inner Characteristics object, and
 * personLabels starts as an empty list. Neither field is null right after construction unless a
 * setter later clears it.
 */
package com.mirotro.secret.commonlibs.dao.model.req.user;

import com.mirotro.secret.commonlibs.dao.model.base.ReqDataBaseModel;

import java.util.ArrayList;
import java.util.List;

public class ReqUserBaseInfoModel extends ReqDataBaseModel {

    //头像url
    public String avatarUrl;
    //生日
    public String birthday;
    //性别
    public String gender;
    //昵称
    public String nickname;
    //个性签名
    public Characteristics characteristics;
    //人物标签
    public List<String> personLabels;

    /**
     * The parameter order differs from the field order above: nickname comes first and
     * personalSign last. All five are Strings, so the compiler does not catch a swap.
     */
    public ReqUserBaseInfoModel(String nickname, String avatarUrl, String gender, String birthday, String personalSign) {
        setNickname(nickname);
        setAvatarUrl(avatarUrl);
        setGender(gender);
        setBirthday(birthday);
        this.characteristics = new Characteristics(personalSign);
        // A mutable ArrayList, so callers can add labels through getPersonLabels without replacing
        // the list.
        this.personLabels = new ArrayList<>();
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getBirthday() {
        return birthday;
    }

    public Characteristics getCharacteristics() {
        return characteristics;
    }

    public String getGender() {
        return gender;
    }

    public String getNickname() {
        return nickname;
    }

    public List<String> getPersonLabels() {
        return personLabels;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCharacteristics(Characteristics characteristics) {
        this.characteristics = characteristics;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPersonLabels(List<String> personLabels) {
        this.personLabels = personLabels;
    }

    /**
     * Inner, non-static class: each instance keeps a reference to its enclosing
     * ReqUserBaseInfoModel, and code outside must create one as outer.new Characteristics(sign).
     */
    public class Characteristics {
        public String personalSign;

        public Characteristics(String personalSign) {
            setPersonalSign(personalSign);
        }

        public String getPersonalSign() {
            return personalSign;
        }

        public void setPersonalSign(String personalSign) {
            this.personalSign = personalSign;
        }
    }
}
