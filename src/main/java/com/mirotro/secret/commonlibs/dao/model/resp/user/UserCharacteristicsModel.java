/*
 * Holds five profile strings, signature, domain, travel, country and constellation, and moves them
 * by Java serialization or by Android Parcel. The parcel order (domain, travel, country,
 * constellation, personalSign) differs from the declaration order, and writeToParcel and the
 * Parcel constructor must keep it identical.
 */
package com.mirotro.secret.commonlibs.dao.model.resp.user;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class UserCharacteristicsModel implements Serializable, Parcelable {

    /**
     * 个人签名
     */
    public String personalSign;

    /**
     * 领域
     */
    public String domain;

    /**
     * 出游方式
     */
    public String travel;

    /**
     * 国家
     */
    public String country;

    /**
     * 星座
     */
    public String constellation;

    /**
     * This constructor leaves all five fields null.
     */
    public UserCharacteristicsModel() {
    }

    public String getConstellation() {
        return constellation;
    }

    public String getCountry() {
        return country;
    }

    public String getDomain() {
        return domain;
    }

    public String getPersonalSign() {
        return personalSign;
    }

    public String getTravel() {
        return travel;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setPersonalSign(String personalSign) {
        this.personalSign = personalSign;
    }

    public void setTravel(String travel) {
        this.travel = travel;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // If, for instance, travel and country were swapped here only, a parcel written with
        // travel "solo" and country "CN" would read back with country "solo".
        dest.writeString(this.domain);
        dest.writeString(this.travel);
        dest.writeString(this.country);
        dest.writeString(this.constellation);
        dest.writeString(this.personalSign);
    }

    /**
     * Reads the strings in the sequence writeToParcel wrote them; a Parcel carries no field names,
     * so position alone decides which field gets each value.
     */
    public UserCharacteristicsModel(Parcel in) {
        this.domain = in.readString();
        this.travel = in.readString();
        this.country = in.readString();
        this.constellation = in.readString();
        this.personalSign = in.readString();
    }

    public static final Creator<UserCharacteristicsModel> CREATOR = new Creator<UserCharacteristicsModel>() {
        @Override
        public UserCharacteristicsModel createFromParcel(Parcel source) {
            return new UserCharacteristicsModel(source);
        }

        @Override
        public UserCharacteristicsModel[] newArray(int size) {
            return new UserCharacteristicsModel[size];
        }
    };
}
