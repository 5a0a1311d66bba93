/*
 * Pairs a UserModel snapshot with two flags about the login user's courses; all three are public
 * fields whose accessors only read or assign them.
 */
package com.mirotro.secret.commonlibs.dao.model.resp.account;

import com.mirotro.secret.commonlibs.dao.model.resp.user.UserModel;

import java.io.Serializable;

public class MutualUserModel implements Serializable {
    public boolean isBuyLoginUserCourse;
    public boolean isCollectionLoginUserCourse;
    public UserModel userSnapshot;

    /**
     * The setters drop the is prefix, so the bean properties are buyLoginUserCourse and
     * collectionLoginUserCourse; both flags default to false when never set.
     */
    public boolean isBuyLoginUserCourse() {
        return isBuyLoginUserCourse;
    }

    public void setBuyLoginUserCourse(boolean isBuyLoginUserCourse) {
        this.isBuyLoginUserCourse = isBuyLoginUserCourse;
    }

    public boolean isCollectionLoginUserCourse() {
        return isCollectionLoginUserCourse;
    }

    public void setCollectionLoginUserCourse(boolean isCollectionLoginUserCourse) {
        this.isCollectionLoginUserCourse = isCollectionLoginUserCourse;
    }

    public UserModel getUserSnapshot() {
        return userSnapshot;
    }

    public void setUserSnapshot(UserModel userSnapshot) {
        this.userSnapshot = userSnapshot;
    }
}
