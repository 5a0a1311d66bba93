/*
 * Carries a posting snapshot with its author's user data, images and an untyped course snapshot,
 * all as public fields with pass-through getters and setters. Unlike the other models in this
 * package, it does not implement Serializable. Writing it with ObjectOutputStream, alone or
 * through an object that references it, throws NotSerializableException.
 */
package com.mirotro.secret.commonlibs.dao.model.resp.postings;

import com.mirotro.secret.commonlibs.dao.model.common.img.ImageCommonModel;
import com.mirotro.secret.commonlibs.dao.model.resp.user.UserModel;

import java.util.List;

public class UserPostingsSnapshot {
    public String checkStatus;
    /**
     * commentCount, shareCount and thumbUpCount are ints here but longs in ResPostingsModel.
     * Copying a long count above Integer.MAX_VALUE needs a cast that wraps; for example,
     * 2147483648L becomes -2147483648.
     */
    public int commentCount;
    public String content;
    /**
     * Declared as Object, so the setter accepts any value and callers must check the runtime type
     * and cast before use. ResPostingsModel types its same-named field as CourseModel.
     */
    public Object courseItemSnapshot;
    /**
     * A long here, whereas ResPostingsModel stores creationTime as a String, so copying between
     * the two needs a conversion.
     */
    public long creationTime;
    public int id;
    /**
     * Stored and returned by reference, and null until set.
     */
    public List<ImageCommonModel> imgs;
    public String nickname;
    public int shareCount;
    public String status;
    public int thumbUpCount;
    public int userId;
    public UserModel userSnapshot;
    public long _versionTimestamp;

    public String getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(String checkStatus) {
        this.checkStatus = checkStatus;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Object getCourseItemSnapshot() {
        return courseItemSnapshot;
    }

    public void setCourseItemSnapshot(Object courseItemSnapshot) {
        this.courseItemSnapshot = courseItemSnapshot;
    }

    public long getCreationTime() {
        return creationTime;
    }

    public void setCreationTime(long creationTime) {
        this.creationTime = creationTime;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public List<ImageCommonModel> getImgs() {
        return imgs;
    }

    public void setImgs(List<ImageCommonModel> imgs) {
        this.imgs = imgs;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getShareCount() {
        return shareCount;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getThumbUpCount() {
        return thumbUpCount;
    }

    public void setThumbUpCount(int thumbUpCount) {
        this.thumbUpCount = thumbUpCount;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public UserModel getUserSnapshot() {
        return userSnapshot;
    }

    public void setUserSnapshot(UserModel userSnapshot) {
        this.userSnapshot = userSnapshot;
    }

    public long get_versionTimestamp() {
        return _versionTimestamp;
    }

    public void set_versionTimestamp(long _versionTimestamp) {
        this._versionTimestamp = _versionTimestamp;
    }
}
