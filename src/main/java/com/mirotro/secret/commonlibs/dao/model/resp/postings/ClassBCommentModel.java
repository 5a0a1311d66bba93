/*
 * Serializable holder for a single comment record with its author snapshot, like count and version
 * stamp. It has no logic, and its public fields can be read or written directly as well as through
 * the accessors.
 */
package com.mirotro.secret.commonlibs.dao.model.resp.postings;

import com.mirotro.secret.commonlibs.dao.model.resp.user.UserModel;

import java.io.Serializable;

/**
 * @describe 回复的回复
 **/
public class ClassBCommentModel  implements Serializable {

    /**
     * Id widths are mixed: id, postingsCommentId, userId and otherPartyUserId are int, while
     * postingId and parentId are long. Copying values from PostingsCommentModel, whose id,
     * postingId and userId are long and whose postingsCommentId is a String, needs casts or
     * parsing by the caller.
     */
    public int id;
    public String commentType;
    public String content;
    /**
     * creationTime is a long here, whereas CommentModel and PostingsCommentModel hold their
     * creationTime as a String.
     */
    public long creationTime;
    public int postingsCommentId;
    public long postingId;
    public long parentId;
    public String status;
    public int userId;
    /**
     * otherPartyUserId is separate from userId and from userSnapshot, and nothing here fills one
     * from another.
     */
    public int otherPartyUserId;
    public UserModel userSnapshot;
    /**
     * thumbUpCount is an int, while PostingsCommentModel keeps its thumbUpCount as a long, so
     * large values copied across can overflow.
     */
    public int thumbUpCount;
    /**
     * _versionTimestamp defaults to 0L until set and has underscore-named accessors.
     */
    public long _versionTimestamp;


    public String getCommentType() {
        return commentType;
    }

    public String getContent() {
        return content;
    }

    public long getCreationTime() {
        return creationTime;
    }

    public int getId() {
        return id;
    }

    public int getOtherPartyUserId() {
        return otherPartyUserId;
    }

    public long getParentId() {
        return parentId;
    }

    public long getPostingId() {
        return postingId;
    }

    public int getPostingsCommentId() {
        return postingsCommentId;
    }

    public String getStatus() {
        return status;
    }

    public int getThumbUpCount() {
        return thumbUpCount;
    }

    public int getUserId() {
        return userId;
    }

    public UserModel getUserSnapshot() {
        return userSnapshot;
    }

    public long get_versionTimestamp() {
        return _versionTimestamp;
    }

    public void setCommentType(String commentType) {
        this.commentType = commentType;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreationTime(long creationTime) {
        this.creationTime = creationTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setOtherPartyUserId(int otherPartyUserId) {
        this.otherPartyUserId = otherPartyUserId;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public void setPostingId(long postingId) {
        this.postingId = postingId;
    }

    public void setPostingsCommentId(int postingsCommentId) {
        this.postingsCommentId = postingsCommentId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setThumbUpCount(int thumbUpCount) {
        this.thumbUpCount = thumbUpCount;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserSnapshot(UserModel userSnapshot) {
        this.userSnapshot = userSnapshot;
    }

    public void set_versionTimestamp(long _versionTimestamp) {
        this._versionTimestamp = _versionTimestamp;
    }
}
