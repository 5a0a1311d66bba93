/*
 * Holds one contact entry: an id, the contact's user snapshot, two flags tied to the logged-in
 * user's course, and a selection flag. The fields are public and each has a plain getter and
 * setter. ContactModelSection reads the snapshot's nickname to group and sort these entries.
 */
package com.mirotro.secret.commonlibs.dao.model.resp.contact;

import com.mirotro.secret.commonlibs.dao.model.resp.user.UserModel;

import java.io.Serializable;

public class ContactModel implements Serializable {
    public long id;
    /**
     * May be null; ContactModelSection then files the entry under the "#" key instead of failing.
     */
    public UserModel userSnapshot;
    public boolean isBuyLoginUserCourse=false;
    public boolean isCollectionLoginUserCourse=false;
    /**
     * This flag and the two course flags start false, and only their setters or direct field
     * writes change them.
     */
    public boolean selected = false;


    public long getId() {
        return id;
    }

    public UserModel getUserSnapshot() {
        return userSnapshot;
    }

    public boolean isBuyLoginUserCourse() {
        return isBuyLoginUserCourse;
    }

    public boolean isCollectionLoginUserCourse() {
        return isCollectionLoginUserCourse;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setBuyLoginUserCourse(boolean buyLoginUserCourse) {
        isBuyLoginUserCourse = buyLoginUserCourse;
    }

    public void setCollectionLoginUserCourse(boolean collectionLoginUserCourse) {
        isCollectionLoginUserCourse = collectionLoginUserCourse;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setUserSnapshot(UserModel userSnapshot) {
        this.userSnapshot = userSnapshot;
    }
}
