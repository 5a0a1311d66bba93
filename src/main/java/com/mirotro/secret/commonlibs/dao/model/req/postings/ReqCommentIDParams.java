/*
 * Holds a single comment id that can travel through Java serialization or through an Android
 * Parcel. The Parcel path writes just the long, and CREATOR reads it back through the Parcel
 * constructor.
 */
package com.mirotro.secret.commonlibs.dao.model.req.postings;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class ReqCommentIDParams implements Serializable, Parcelable {

    public long commentId;

    public ReqCommentIDParams() {
    }

    public long getCommentId() {
        return commentId;
    }

    public void setCommentId(long commentId) {
        this.commentId = commentId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only commentId is written here. Any field added to the class must be written here and
        // read in the same order in the Parcel constructor, or the values shift when the object is
        // unparcelled.
        dest.writeLong(this.commentId);
    }

    public ReqCommentIDParams(long commentId) {
        this.commentId = commentId;
    }

    public ReqCommentIDParams(Parcel in) {
        this.commentId = in.readLong();
    }

    public static final Creator<ReqCommentIDParams> CREATOR = new Creator<ReqCommentIDParams>() {
        @Override
        public ReqCommentIDParams createFromParcel(Parcel source) {
            return new ReqCommentIDParams(source);
        }

        @Override
        public ReqCommentIDParams[] newArray(int size) {
            return new ReqCommentIDParams[size];
        }
    };
}
