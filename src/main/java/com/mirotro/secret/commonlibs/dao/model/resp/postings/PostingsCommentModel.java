/*
 * Serializable holder for a top-level comment on a posting that also carries a list of nested
 * ClassBCommentModel replies and a separately stored reply total. It has no logic: public fields
 * and accessors share the same state, and the reply list stays null until set. Two v-prefixed text
 * fields have accessors in both capital-V and lowercase-v spellings that reach the same field.
 */
package com.mirotro.secret.commonlibs.dao.model.resp.postings;

import com.mirotro.secret.commonlibs.dao.model.resp.user.UserModel;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the serialization id is computed from the class shape and
 * changes when fields are added, removed or retyped.
 */
public class PostingsCommentModel implements Serializable {

    public long id;
    public long postingId;
    /**
     * postingsCommentId is a String here, while ClassBCommentModel holds its postingsCommentId as
     * an int.
     */
    public String postingsCommentId;
    public String rootContentType;
    public String commentType;
    public long userId;
    public UserModel userSnapshot;
    public String content;
    public String status;
    /**
     * thumbUp, thumbUpCount and virtualThumbUpCount are independent fields, and no getter adds
     * them or derives one from another.
     */
    public boolean thumbUp;
    public long thumbUpCount;
    /**
     * vCreationTimeStamp is a long kept beside the String creationTime. The two are stored
     * separately and nothing converts between them.
     */
    public long vCreationTimeStamp;
    public String creationTime;
    public long _versionTimestamp;
    public String vStatusText;
    public String _commentTypeDict;
    public String _statusDict;
    public String vCommentTypeText;
    /**
     * parentId is a String, unlike the long parentId of ClassBCommentModel.
     */
    public String parentId;
    public ResContentSnapshot parentContentSnapshot;
    public ResContentSnapshot rootContentSnapshot;
    /**
     * virtualThumbUpCount is a long with its own getter and setter, and it defaults to 0.
     */
    public long virtualThumbUpCount;

    /**
     * postingsComments holds the nested replies and postingsCommentTotal holds a count as it was
     * set. The total is assigned independently, so it need not equal the list's size, and the list
     * is null when not set.
     */
    public List<ClassBCommentModel> postingsComments;
    public long postingsCommentTotal;

    public String getCommentType() {
        return commentType;
    }

    public String getContent() {
        return content;
    }

    public String getCreationTime() {
        return creationTime;
    }

    public long getId() {
        return id;
    }

    public ResContentSnapshot getParentContentSnapshot() {
        return parentContentSnapshot;
    }

    public String getParentId() {
        return parentId;
    }

    public long getPostingId() {
        return postingId;
    }

    public String getPostingsCommentId() {
        return postingsCommentId;
    }

    public long getPostingsCommentTotal() {
        return postingsCommentTotal;
    }

    public List<ClassBCommentModel> getPostingsComments() {
        return postingsComments;
    }

    public ResContentSnapshot getRootContentSnapshot() {
        return rootContentSnapshot;
    }

    public String getRootContentType() {
        return rootContentType;
    }

    public String getStatus() {
        return status;
    }

    public long getThumbUpCount() {
        return thumbUpCount;
    }

    public long getUserId() {
        return userId;
    }

    public UserModel getUserSnapshot() {
        return userSnapshot;
    }

    /**
     * getVCommentTypeText and getvCommentTypeText both return vCommentTypeText, and
     * setVCommentTypeText and setvCommentTypeText both write it, so either spelling sees a change
     * made through the other.
     */
    public String getVCommentTypeText() {
        return vCommentTypeText;
    }

    /**
     * getVStatusText and getvStatusText both read vStatusText, and setVStatusText and
     * setvStatusText both write it.
     */
    public String getVStatusText() {
        return vStatusText;
    }

    public long getVirtualThumbUpCount() {
        return virtualThumbUpCount;
    }

    public String get_commentTypeDict() {
        return _commentTypeDict;
    }

    public String get_statusDict() {
        return _statusDict;
    }

    public long get_versionTimestamp() {
        return _versionTimestamp;
    }

    public String getvCommentTypeText() {
        return vCommentTypeText;
    }

    /**
     * vCreationTimeStamp has only the lowercase-v accessor pair, getvCreationTimeStamp and
     * setvCreationTimeStamp.
     */
    public long getvCreationTimeStamp() {
        return vCreationTimeStamp;
    }

    public String getvStatusText() {
        return vStatusText;
    }

    public boolean isThumbUp() {
        return thumbUp;
    }

    public void setCommentType(String commentType) {
        this.commentType = commentType;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreationTime(String creationTime) {
        this.creationTime = creationTime;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setParentContentSnapshot(ResContentSnapshot parentContentSnapshot) {
        this.parentContentSnapshot = parentContentSnapshot;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setPostingId(long postingId) {
        this.postingId = postingId;
    }

    public void setPostingsCommentId(String postingsCommentId) {
        this.postingsCommentId = postingsCommentId;
    }

    public void setPostingsCommentTotal(long postingsCommentTotal) {
        this.postingsCommentTotal = postingsCommentTotal;
    }

    public void setPostingsComments(List<ClassBCommentModel> postingsComments) {
        this.postingsComments = postingsComments;
    }

    public void setRootContentSnapshot(ResContentSnapshot rootContentSnapshot) {
        this.rootContentSnapshot = rootContentSnapshot;
    }

    public void setRootContentType(String rootContentType) {
        this.rootContentType = rootContentType;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setThumbUp(boolean thumbUp) {
        this.thumbUp = thumbUp;
    }

    public void setThumbUpCount(long thumbUpCount) {
        this.thumbUpCount = thumbUpCount;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setUserSnapshot(UserModel userSnapshot) {
        this.userSnapshot = userSnapshot;
    }

    public void setVCommentTypeText(String vCommentTypeText) {
        this.vCommentTypeText = vCommentTypeText;
    }

    public void setVStatusText(String vStatusText) {
        this.vStatusText = vStatusText;
    }

    public void setVirtualThumbUpCount(long virtualThumbUpCount) {
        this.virtualThumbUpCount = virtualThumbUpCount;
    }

    public void set_commentTypeDict(String _commentTypeDict) {
        this._commentTypeDict = _commentTypeDict;
    }

    public void set_statusDict(String _statusDict) {
        this._statusDict = _statusDict;
    }

    public void set_versionTimestamp(long _versionTimestamp) {
        this._versionTimestamp = _versionTimestamp;
    }

    public void setvCommentTypeText(String vCommentTypeText) {
        this.vCommentTypeText = vCommentTypeText;
    }

    public void setvCreationTimeStamp(long vCreationTimeStamp) {
        this.vCreationTimeStamp = vCreationTimeStamp;
    }

    public void setvStatusText(String vStatusText) {
        this.vStatusText = vStatusText;
    }
}
