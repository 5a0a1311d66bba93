/*
 * Serializable snapshot of one piece of content: an id, its text, an image list, and the author's
 * id and UserModel. The comment models use it for their root, parent and comment snapshots. It
 * only stores values.
 */
package com.mirotro.secret.commonlibs.dao.model.resp.postings;

import com.mirotro.secret.commonlibs.dao.model.common.img.ImageCommonModel;
import com.mirotro.secret.commonlibs.dao.model.resp.user.UserModel;

import java.io.Serializable;
import java.util.List;

public class ResContentSnapshot implements Serializable {

    public long id;
    /**
     * imgs stays null until set. getImgs returns the stored list itself, so changes made through
     * the returned list show up in this object.
     */
    public List<ImageCommonModel> imgs;
    public String content;
    public long userId;
    public UserModel userSnapshot;

    public String getContent() {
        return content;
    }

    public long getId() {
        return id;
    }

    public List<ImageCommonModel> getImgs() {
        return imgs;
    }

    public long getUserId() {
        return userId;
    }

    public UserModel getUserSnapshot() {
        return userSnapshot;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImgs(List<ImageCommonModel> imgs) {
        this.imgs = imgs;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setUserSnapshot(UserModel userSnapshot) {
        this.userSnapshot = userSnapshot;
    }
}
