/*
 * Holder for one comment record that links three ResContentSnapshot fields (userCommentSnapshot,
 * rootContentSnapshot and parentContentSnapshot) and the author's UserModel. It also carries
 * dictionary codes, display texts and a like count. It runs no logic: public fields and plain
 * accessors read and write the same state, and unset fields stay null, 0 or false.
 */
package com.mirotro.secret.commonlibs.dao.model.resp.postings;

import com.mirotro.secret.commonlibs.dao.model.resp.user.UserModel;

/**
 * Unlike the other models alongside it, this class does not implement Serializable. Writing an
 * instance with ObjectOutputStream therefore throws NotSerializableException, even though the
 * snapshot type it holds is Serializable.
 */
public class CommentModel  {

    public int id;
    public String content;
    /**
     * imgs is a single String here, while ResContentSnapshot.imgs is a List of ImageCommonModel,
     * so moving images between the two needs conversion by the caller.
     */
    public String imgs;
    public String buildInfo;
    public String rootContentType;
    public String sourceType;
    /**
     * rootContentId is an int while parentContentId below is a String, so the two ids must be
     * handled in different forms.
     */
    public int rootContentId;
    /**
     * The three snapshots share one type but are independent references. Setting one leaves the
     * others untouched, and any of them may be null.
     */
    public ResContentSnapshot userCommentSnapshot;
    public ResContentSnapshot rootContentSnapshot;
    public ResContentSnapshot parentContentSnapshot;
    public int userId;
    public String status;
    public String parentContentId;
    /**
     * parentIdList is stored as one String, and this class does no splitting or parsing of it.
     */
    public String parentIdList;
    /**
     * creationTime is a String, unlike the long creationTime in ClassBCommentModel.
     */
    public String creationTime;
    /**
     * thumbUp and thumbUpCount are separate fields, so calling setThumbUp does not change the
     * count; callers must update both.
     */
    public boolean thumbUp;
    public int thumbUpCount;
    public UserModel userSnapshot;
    /**
     * Underscore-prefixed fields keep the prefix in their accessor names, for example
     * get_rootContentTypeDict and set_rootContentTypeDict.
     */
    public String _rootContentTypeDict;
    public String _sourceTypeDict;
    public String _statusDict;
    public long _versionTimestamp;
    /**
     * The v-prefixed texts use lowercase-v accessors such as getvStatusText, unlike the capital-V
     * form used in RespGroupInfoModel.
     */
    public String vStatusText;
    public String vRootContentTypeText;
    public String vSourceTypeText;

    public String getBuildInfo() {
        return buildInfo;
    }

    public String getContent() {
        return content;
    }

    public String getCreationTime() {
        return creationTime;
    }

    public int getId() {
        return id;
    }

    public String getImgs() {
        return imgs;
    }

    public String getParentContentId() {
        return parentContentId;
    }

    public ResContentSnapshot getParentContentSnapshot() {
        return parentContentSnapshot;
    }

    public String getParentIdList() {
        return parentIdList;
    }

    public int getRootContentId() {
        return rootContentId;
    }

    public ResContentSnapshot getRootContentSnapshot() {
        return rootContentSnapshot;
    }

    public String getRootContentType() {
        return rootContentType;
    }

    public String getSourceType() {
        return sourceType;
    }

    public String getStatus() {
        return status;
    }

    public int getThumbUpCount() {
        return thumbUpCount;
    }

    public ResContentSnapshot getUserCommentSnapshot() {
        return userCommentSnapshot;
    }

    public int getUserId() {
        return userId;
    }

    public UserModel getUserSnapshot() {
        return userSnapshot;
    }

    public String get_rootContentTypeDict() {
        return _rootContentTypeDict;
    }

    public String get_sourceTypeDict() {
        return _sourceTypeDict;
    }

    public String get_statusDict() {
        return _statusDict;
    }

    public long get_versionTimestamp() {
        return _versionTimestamp;
    }

    public String getvRootContentTypeText() {
        return vRootContentTypeText;
    }

    public String getvSourceTypeText() {
        return vSourceTypeText;
    }

    public String getvStatusText() {
        return vStatusText;
    }

    public boolean isThumbUp() {
        return thumbUp;
    }

    public void setBuildInfo(String buildInfo) {
        this.buildInfo = buildInfo;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreationTime(String creationTime) {
        this.creationTime = creationTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }

    public void setParentContentId(String parentContentId) {
        this.parentContentId = parentContentId;
    }

    public void setParentContentSnapshot(ResContentSnapshot parentContentSnapshot) {
        this.parentContentSnapshot = parentContentSnapshot;
    }

    public void setParentIdList(String parentIdList) {
        this.parentIdList = parentIdList;
    }

    public void setRootContentId(int rootContentId) {
        this.rootContentId = rootContentId;
    }

    public void setRootContentSnapshot(ResContentSnapshot rootContentSnapshot) {
        this.rootContentSnapshot = rootContentSnapshot;
    }

    public void setRootContentType(String rootContentType) {
        this.rootContentType = rootContentType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setThumbUp(boolean thumbUp) {
        this.thumbUp = thumbUp;
    }

    public void setThumbUpCount(int thumbUpCount) {
        this.thumbUpCount = thumbUpCount;
    }

    public void setUserCommentSnapshot(ResContentSnapshot userCommentSnapshot) {
        this.userCommentSnapshot = userCommentSnapshot;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserSnapshot(UserModel userSnapshot) {
        this.userSnapshot = userSnapshot;
    }

    public void set_rootContentTypeDict(String _rootContentTypeDict) {
        this._rootContentTypeDict = _rootContentTypeDict;
    }

    public void set_sourceTypeDict(String _sourceTypeDict) {
        this._sourceTypeDict = _sourceTypeDict;
    }

    public void set_statusDict(String _statusDict) {
        this._statusDict = _statusDict;
    }

    public void set_versionTimestamp(long _versionTimestamp) {
        this._versionTimestamp = _versionTimestamp;
    }

    public void setvRootContentTypeText(String vRootContentTypeText) {
        this.vRootContentTypeText = vRootContentTypeText;
    }

    public void setvSourceTypeText(String vSourceTypeText) {
        this.vSourceTypeText = vSourceTypeText;
    }

    public void setvStatusText(String vStatusText) {
        this.vStatusText = vStatusText;
    }
}
