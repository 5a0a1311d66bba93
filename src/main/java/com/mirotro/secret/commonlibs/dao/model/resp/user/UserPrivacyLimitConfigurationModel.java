/*
 * Carries two string privacy settings about phone-book users and can be passed as either
 * Serializable or Parcelable. writeToParcel writes the two strings, and the Parcel constructor
 * reads them back in the same order. CREATOR sends Android's unparcelling through that
 * constructor.
 */
package com.mirotro.secret.commonlibs.dao.model.resp.user;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class UserPrivacyLimitConfigurationModel implements Serializable, Parcelable {
    public String ignoreTelephoneBookUser;
    public String showMutualTelephoneBookUser;

    public UserPrivacyLimitConfigurationModel() {
    }

    public String getIgnoreTelephoneBookUser() {
        return ignoreTelephoneBookUser;
    }

    public void setIgnoreTelephoneBookUser(String ignoreTelephoneBookUser) {
        this.ignoreTelephoneBookUser = ignoreTelephoneBookUser;
    }

    public String getShowMutualTelephoneBookUser() {
        return showMutualTelephoneBookUser;
    }

    public void setShowMutualTelephoneBookUser(String showMutualTelephoneBookUser) {
        this.showMutualTelephoneBookUser = showMutualTelephoneBookUser;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor, with ignoreTelephoneBookUser first and
        // showMutualTelephoneBookUser second; swapping one side swaps the values on read.
        dest.writeString(ignoreTelephoneBookUser);
        dest.writeString(showMutualTelephoneBookUser);
    }
    public UserPrivacyLimitConfigurationModel(Parcel in) {
        this.ignoreTelephoneBookUser = in.readString();
        this.showMutualTelephoneBookUser = in.readString();
    }

    /**
     * Android finds this public static field by name when unparcelling. newArray only allocates
     * the array and leaves every entry null.
     */
    public static final Creator<UserPrivacyLimitConfigurationModel> CREATOR = new Creator<UserPrivacyLimitConfigurationModel>() {
        @Override
        public UserPrivacyLimitConfigurationModel createFromParcel(Parcel source) {
            return new UserPrivacyLimitConfigurationModel(source);
        }

        @Override
        public UserPrivacyLimitConfigurationModel[] newArray(int size) {
            return new UserPrivacyLimitConfigurationModel[size];
        }
    };
}
