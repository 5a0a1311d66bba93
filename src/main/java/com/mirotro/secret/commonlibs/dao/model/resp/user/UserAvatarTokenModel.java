/*
 * Carries three strings, bucket, filepath and token, that can be moved by Java serialization or by
 * Android Parcel. writeToParcel and the Parcel constructor handle them in one fixed order.
 */
package com.mirotro.secret.commonlibs.dao.model.resp.user;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class UserAvatarTokenModel implements Serializable, Parcelable {
    public String bucket;
    public String filepath;
    public String token;

    public UserAvatarTokenModel() {
    }

    public String getBucket() {
        return bucket;
    }

    public String getFilepath() {
        return filepath;
    }

    public String getToken() {
        return token;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the written data holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is bucket, filepath, token, and the Parcel constructor reads in the same
        // order; reordering one side without the other would put values into the wrong fields.
        dest.writeString(this.bucket);
        dest.writeString(this.filepath);
        dest.writeString(this.token);
    }

    public UserAvatarTokenModel(Parcel in) {
        this.bucket = in.readString();
        this.filepath = in.readString();
        this.token = in.readString();
    }

    public static final Creator<UserAvatarTokenModel> CREATOR = new Creator<UserAvatarTokenModel>() {
        @Override
        public UserAvatarTokenModel createFromParcel(Parcel source) {
            return new UserAvatarTokenModel(source);
        }

        @Override
        public UserAvatarTokenModel[] newArray(int size) {
            // Returns an array of nulls for the framework to fill.
            return new UserAvatarTokenModel[size];
        }
    };
}
