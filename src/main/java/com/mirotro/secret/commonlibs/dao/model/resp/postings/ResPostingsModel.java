/*
 * Holds one posting as a mutable bean: every field is public and also reachable through a getter
 * and setter pair that stores or returns the value unchanged, with no validation or copying. It
 * implements Serializable so instances can go through Java serialization. It implements
 * MultiItemEntity so a multi-type list adapter can read getItemType to pick a row layout. Course,
 * user, image and recommended-user data are held as references to other model objects.
 */
package com.mirotro.secret.commonlibs.dao.model.resp.postings;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.mirotro.secret.commonlibs.dao.model.common.img.ImageCommonModel;
import com.mirotro.secret.commonlibs.dao.model.resp.course.CourseModel;
import com.mirotro.secret.commonlibs.dao.model.resp.user.UserModel;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the runtime computes one from the class's shape. Adding,
 * removing or retyping fields changes it, and instances serialized earlier then fail to
 * deserialize. Serializing an instance also writes the referenced lists and models, so their
 * classes must be serializable too.
 */
public class ResPostingsModel implements Serializable, MultiItemEntity {
    /**
     * Returned by getItemType and 0 until set, so every unset instance reports the same view type.
     */
    public int itemType;
    /**
     * A boxed Long, unlike userId, so it stays null until assigned. Unboxing it into a long then
     * throws NullPointerException; for example, new ResPostingsModel().getId() yields null.
     */
    public Long id;
    public long  userId;
    public String buildInfo;
    public long commentCount;
    public String content;
    /**
     * Kept as text, while vCreationTimeStamp holds a number. Nothing in this class derives one
     * from the other, so whoever fills the object sets each separately.
     */
    public String creationTime;
    public String status;
    public String checkStatus;
    public long thumbUpCount;
    public long shareCount;
    /**
     * The setter stores the caller's list reference and the getter hands that same reference back,
     * so edits to the list show up on both sides. The field is null until assigned.
     */
    public List<ImageCommonModel> imgs;
    public CourseModel courseItemSnapshot;
    public UserModel userSnapshot;
    public boolean thumbUp;
    public List<ResRecommendUserInfoModel> userInfoModels;
    /**
     * setVStatusText and setvStatusText both write this one field, and both getters read it. The
     * same holds for vCheckStatusText and its two accessor pairs, so either spelling reaches the
     * same value.
     */
    public String vStatusText;
    public String vCheckStatusText;
    public String _checkStatusDict;
    public String _statusDict;

    public long _versionTimestamp;

    public String followStatus;

    public long vCreationTimeStamp;

    /**
     * Stored apart from commentCount, and no accessor updates one from the other. The same applies
     * to virtualThumbUpCount and thumbUpCount.
     */
    public long virtualCommentCount;

    public long virtualThumbUpCount;

    public String getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(String checkStatus) {
        this.checkStatus = checkStatus;
    }

    public List<ResRecommendUserInfoModel> getUserInfoModels() {
        return userInfoModels;
    }

    public void setUserInfoModels(List<ResRecommendUserInfoModel> userInfoModels) {
        this.userInfoModels = userInfoModels;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getBuildInfo() {
        return buildInfo;
    }

    public void setBuildInfo(String buildInfo) {
        this.buildInfo = buildInfo;
    }

    public long getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(long commentCount) {
        this.commentCount = commentCount;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreationTime() {
        return creationTime;
    }

    public void setCreationTime(String creationTime) {
        this.creationTime = creationTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public long getThumbUpCount() {
        return thumbUpCount;
    }

    public void setThumbUpCount(long thumbUpCount) {
        this.thumbUpCount = thumbUpCount;
    }

    public long getShareCount() {
        return shareCount;
    }

    public void setShareCount(long shareCount) {
        this.shareCount = shareCount;
    }

    public List<ImageCommonModel> getImgs() {
        return imgs;
    }

    public void setImgs(List<ImageCommonModel> imgs) {
        this.imgs = imgs;
    }

    public CourseModel getCourseItemSnapshot() {
        return courseItemSnapshot;
    }

    public void setCourseItemSnapshot(CourseModel courseItemSnapshot) {
        this.courseItemSnapshot = courseItemSnapshot;
    }

    public UserModel getUserSnapshot() {
        return userSnapshot;
    }

    public void setUserSnapshot(UserModel userSnapshot) {
        this.userSnapshot = userSnapshot;
    }

    public boolean isThumbUp() {
        return thumbUp;
    }

    public void setThumbUp(boolean thumbUp) {
        this.thumbUp = thumbUp;
    }

    public String getFollowStatus() {
        return followStatus;
    }

    public void setFollowStatus(String followStatus) {
        this.followStatus = followStatus;
    }

    /**
     * Satisfies MultiItemEntity; the adapter maps this value to the layout used for the row.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getVStatusText() {
        return vStatusText;
    }

    public void setVStatusText(String vStatusText) {
        this.vStatusText = vStatusText;
    }

    public String getVCheckStatusText() {
        return vCheckStatusText;
    }

    public void setVCheckStatusText(String vCheckStatusText) {
        this.vCheckStatusText = vCheckStatusText;
    }

    public String get_checkStatusDict() {
        return _checkStatusDict;
    }

    public void set_checkStatusDict(String _checkStatusDict) {
        this._checkStatusDict = _checkStatusDict;
    }

    public String get_statusDict() {
        return _statusDict;
    }

    public void set_statusDict(String _statusDict) {
        this._statusDict = _statusDict;
    }

    public long get_versionTimestamp() {
        return _versionTimestamp;
    }

    public void set_versionTimestamp(long _versionTimestamp) {
        this._versionTimestamp = _versionTimestamp;
    }

    public String getvCheckStatusText() {
        return vCheckStatusText;
    }

    public void setvCheckStatusText(String vCheckStatusText) {
        this.vCheckStatusText = vCheckStatusText;
    }

    public String getvStatusText() {
        return vStatusText;
    }

    public void setvStatusText(String vStatusText) {
        this.vStatusText = vStatusText;
    }

    public long getvCreationTimeStamp() {
        return vCreationTimeStamp;
    }

    public void setvCreationTimeStamp(long vCreationTimeStamp) {
        this.vCreationTimeStamp = vCreationTimeStamp;
    }

    public long getVirtualCommentCount() {
        return virtualCommentCount;
    }

    public void setVirtualCommentCount(long virtualCommentCount) {
        this.virtualCommentCount = virtualCommentCount;
    }

    public long getVirtualThumbUpCount() {
        return virtualThumbUpCount;
    }

    public void setVirtualThumbUpCount(long virtualThumbUpCount) {
        this.virtualThumbUpCount = virtualThumbUpCount;
    }
}
